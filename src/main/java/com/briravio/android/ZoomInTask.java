package com.briravio.android;

import com.briravio.android.gles.GlesMapRenderer;

class ZoomInTask extends MapTask {

	ZoomInTask(APlayer player) {
		super(player);
	}

	@Override
	void apply(GlesMapRenderer renderer) {
		renderer.zoomIn();
	}
}
