package com.briravio.android;

import com.briravio.android.gles.UpdateListener;

/**
 * Marks the map loaded once its renderer is initialised, which releases the waiting map tasks.
 */
class MapInitDoneListener implements UpdateListener {
	final APlayer player;

	MapInitDoneListener(APlayer player) {
		this.player = player;
	}

	@Override
	public void onUpdate() {
		player.setMapLoaded(true);
	}
}
