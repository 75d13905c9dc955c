package com.briravio.android;

import android.content.Context;
import android.webkit.JavascriptInterface;

/**
 * The "glesSync" bridge with each method open to page scripts.
 */
class GLMapViewSyncImpl extends APlayer$GLMapViewSync {
	GLMapViewSyncImpl(APlayer player, Context context) {
		super(player);
	}

	@Override
	@JavascriptInterface
	public boolean hide() {
		return super.hide();
	}

	@Override
	@JavascriptInterface
	public void print(String s) {
		super.print(s);
	}

	@Override
	@JavascriptInterface
	public boolean setValues(boolean visible, String filename, int width, int height, int x, int y) {
		return super.setValues(visible, filename, width, height, x, y);
	}

	@Override
	@JavascriptInterface
	public boolean setValues(boolean visible, String filename, int width, int height, int x, int y, int mapWidth) {
		return super.setValues(visible, filename, width, height, x, y, mapWidth);
	}
}
