package com.briravio.android.gles;

import com.briravio.android.MessageCallback;

/*
 * Forwards the loaded content to the task's callback
 */
class SvgLoadCallback implements MessageCallback {
	final SvgLoadTask task;
	
	SvgLoadCallback(SvgLoadTask task) {
		this.task = task;
	}
	
	@Override
	public void onMessage(String content) {
		// With no callback, the content is dropped.
		if (task.callback != null)
			task.callback.onResult(content);
	}	
}
