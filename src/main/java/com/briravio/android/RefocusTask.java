package com.briravio.android;

import com.briravio.android.gles.GlesMapRenderer;

class RefocusTask extends MapTask {

	RefocusTask(APlayer player) {
		super(player);
	}

	@Override
	void apply(GlesMapRenderer renderer) {
		renderer.refocus();
	}
}
