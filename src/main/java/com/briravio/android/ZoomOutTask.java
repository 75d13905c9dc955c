package com.briravio.android;

import com.briravio.android.gles.GlesMapRenderer;

class ZoomOutTask extends MapTask {

	ZoomOutTask(APlayer player) {
		super(player);
	}

	@Override
	void apply(GlesMapRenderer renderer) {
		renderer.zoomOut();
	}
}
