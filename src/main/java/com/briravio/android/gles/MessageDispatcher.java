/*
 * Extracts the text between the first two '\244' characters of a result and posts it to the view's
 * messageHandler under "p". Example: "a\244hi\244b" posts "hi". With fewer than two separators the
 * posted value is null.
 */
package com.briravio.android.gles;

import android.os.Message;

class MessageDispatcher implements StringCallback {
	final AugmentedRealityGlView view;
	MessageDispatcher(AugmentedRealityGlView view)
	{this.view=view;
	}
	@Override
	public void onResult(String msg) {
		
		int start = msg.indexOf('\244');
		int end = start == -1 ? -1 : msg.indexOf('\244', start + 1);

		String p = end == -1 ? null : msg.substring(start + 1, end);
		Message rmsg=Message.obtain();
		rmsg.getData().putString("p", p);
		view.messageHandler.sendMessage(rmsg);
		
	}

}
