package com.briravio.android;

import android.os.Handler;
import android.os.Message;

/**
 * Loads the page named by the "url" of each message, with the page animation.
 */
class PageLoadHandler extends Handler {
	final APlayer player;

	PageLoadHandler(APlayer player) {
		this.player = player;
	}

	@Override
	public void handleMessage(Message msg) {
		player.loadPage(msg.getData().getString("url"), null, true);
	}
}
