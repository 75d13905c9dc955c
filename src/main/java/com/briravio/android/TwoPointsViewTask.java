package com.briravio.android;

import com.briravio.android.gles.GlesMapRenderer;

class TwoPointsViewTask extends MapTask {
	private final float minX, minY, maxX, maxY;

	TwoPointsViewTask(APlayer player, float minX, float minY, float maxX, float maxY) {
		super(player);
		this.minX = minX;
		this.minY = minY;
		this.maxX = maxX;
		this.maxY = maxY;
	}

	@Override
	void apply(GlesMapRenderer renderer) {
		renderer.forceViewOnTwoPointsWithBestDetails(minX, minY, maxX, maxY);
	}
}
