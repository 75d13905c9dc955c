package com.briravio.android;

import android.webkit.JavascriptInterface;

/**
 * The "jsLogger" bridge with its method open to page scripts.
 */
class JSLoggerImpl extends APlayer$JSLogger {
	final APlayer player;

	JSLoggerImpl(APlayer player) {
		this.player = player;
	}

	@Override
	@JavascriptInterface
	public void log(String s) {
		super.log(s);
	}
}
