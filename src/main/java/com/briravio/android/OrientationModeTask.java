package com.briravio.android;

import com.briravio.android.gles.GlesMapRenderer;

class OrientationModeTask extends MapTask {
	private final int mode;

	OrientationModeTask(APlayer player, int mode) {
		super(player);
		this.mode = mode;
	}

	@Override
	void apply(GlesMapRenderer renderer) {
		renderer.setCompassMode(mode);
	}
}
