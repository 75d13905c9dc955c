package com.briravio.android;

import com.briravio.android.gles.GlesMapRenderer;

class UserPositionViewTask extends MapTask {
	private final float x, y;

	UserPositionViewTask(APlayer player, float x, float y) {
		super(player);
		this.x = x;
		this.y = y;
	}

	@Override
	void apply(GlesMapRenderer renderer) {
		renderer.setViewOnUserPosAndCoord(x, y);
	}
}
