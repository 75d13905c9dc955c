package com.briravio.android;

import android.webkit.JavascriptInterface;

/**
 * The "jsGo" bridge with each method open to page scripts.
 */
class JSPageChangerImpl extends APlayer$JSPageChanger {

	JSPageChangerImpl(APlayer player) {
		super(player);
	}

	@Override
	@JavascriptInterface
	public String getSVG(String foi) {
		return super.getSVG(foi);
	}

	@Override
	@JavascriptInterface
	public void go(String url) {
		super.go(url);
	}

	@Override
	@JavascriptInterface
	public void goBack() {
		super.goBack();
	}

	@Override
	@JavascriptInterface
	public void goBack(String optionalPage) {
		super.goBack(optionalPage);
	}

	@Override
	@JavascriptInterface
	public void goDelayed(String url, int delay) {
		super.goDelayed(url, delay);
	}

	@Override
	@JavascriptInterface
	public void unload() {
		super.unload();
	}
}
