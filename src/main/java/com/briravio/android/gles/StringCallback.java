package com.briravio.android.gles;

/*
 * Callback receiving a string result, used by SvgLoadTask
 */
public interface StringCallback {
	/**
	 * Receives the loaded content, as delivered by SvgLoadCallback.
	 */
	void onResult(String string);
}
