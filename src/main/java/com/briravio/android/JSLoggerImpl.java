package com.briravio.android;

import android.webkit.JavascriptInterface;

/**
 * The "jsLogger" bridge with its method open to page scripts.
 */
class JSLoggerImpl extends APlayer$JSLogger {
	JSLoggerImpl(APlayer player) {
	}

	@Override
	@JavascriptInterface
	public void log(String s) {
		super.log(s);
	}
}
