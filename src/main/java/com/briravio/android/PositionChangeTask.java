package com.briravio.android;

import com.briravio.android.gles.GlesMapRenderer;

/**
 * Centres the map on the point of the POI a page shows.
 */
class PositionChangeTask extends MapTask {
	private final float x, y;

	PositionChangeTask(APlayer player, float x, float y, String id) {
		super(player);
		this.x = x;
		this.y = y;
	}

	@Override
	void apply(GlesMapRenderer renderer) {
		renderer.forceViewOnPointWithBestDetails(x, y);
	}
}
