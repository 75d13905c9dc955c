package com.briravio.android;

import com.briravio.android.gles.GlesMapRenderer;

/**
 * A map command run on its own thread. It checks every 500 ms until isMapLoaded is true; an
 * interrupt does not end the loop, so this must never run on the UI thread. Then it applies the
 * command to the map renderer.
 */
abstract class MapTask implements Runnable {
	final APlayer player;

	MapTask(APlayer player) {
		this.player = player;
	}

	@Override
	public void run() {
		while (!player.isMapLoaded()) {
			try {
				Thread.sleep(500);
			}
			catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		apply(player.mapRenderer);
	}

	abstract void apply(GlesMapRenderer renderer);
}
