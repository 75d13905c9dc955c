package com.briravio.android;

import com.briravio.android.gles.GlesMapRenderer;

/**
 * A map command run on its own thread: it waits until the map is loaded, checking every 500 ms,
 * then applies the command to the map renderer.
 */
abstract class MapTask implements Runnable {
	final APlayer player;

	MapTask(APlayer player) {
		this.player = player;
	}

	@Override
	public void run() {
		while (!player.isLoading()) {
			try {
				Thread.sleep(500);
			}
			catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		GlesMapRenderer renderer = player.mapRenderer;
		if (renderer != null) {
			apply(renderer);
		}
	}

	abstract void apply(GlesMapRenderer renderer);
}
