/*
 * Handles the init poll messages. Each message advances the loading bar by one, and the first
 * message with initend true sets up the content view, loads the default page and starts the map
 * view.
 */
package com.briravio.android;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
	final APlayer player;

	ProgressHandler(APlayer player) {
		this.player = player;
	} 

	@Override
	public void handleMessage(Message msg) {
		if (player.loadingBar != null) {
			player.loadingBar.incrementProgressBy(1);
		}

		Bundle b = msg.getData();
		boolean completed = b.getBoolean("initend");

		// check it has been initialised
		if (APlayer.homeOnExit != true && completed) {
			player.setupContentView();
			player.loadPage(player.getDefaultPage(), null, false);
			APlayer.homeOnExit = true;
			player.initMapView();
		}
	} 
}
