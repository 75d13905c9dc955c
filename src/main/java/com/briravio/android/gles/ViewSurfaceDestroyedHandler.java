package com.briravio.android.gles;

import android.os.Handler;
import android.os.Message;

/**
 * Told when the renderer's native peer is gone; hands the renderer back to its consumer, which
 * tears down the view it drew.
 */
class ViewSurfaceDestroyedHandler extends Handler {

	final AGlesRenderer renderer;

	ViewSurfaceDestroyedHandler(AGlesRenderer renderer) {
		super();
		this.renderer = renderer;
	}

	@Override
	public void handleMessage(Message msg) {
		renderer._icloser.attach(renderer);
	}
}
