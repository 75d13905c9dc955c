/*
 * Map task holding a point fixed at construction, which it forces the renderer's view onto when
 * applied.
 */
package com.briravio.android;

import com.briravio.android.gles.GlesMapRenderer;

class ViewPointTask extends MapTask {
	private final float viewY;
	private final float viewX;
	private final float viewZ;

	ViewPointTask(APlayer player, float viewX, float viewY, float viewZ) {
		super(player);
		this.viewX = viewX;
		this.viewY = viewY;
		this.viewZ = viewZ;
	} 

	@Override
	void apply(GlesMapRenderer renderer) {
		renderer.forceViewOnPoint(viewX, viewY, viewZ);
	} 
}
