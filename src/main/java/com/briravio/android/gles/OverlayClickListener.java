/*
 * Used for the tablet label. It forwards clicks to notifyPOIClick the same way, and ignores them
 * while infoUrl is null.
 */
package com.briravio.android.gles;

import android.view.View;

class OverlayClickListener implements View.OnClickListener{

	final OverlayInitHandler parent;
	OverlayClickListener(OverlayInitHandler h)
	{
		this.parent=h;
	}
	@Override
	public void onClick(View arg0) {
		if(parent.view.infoUrl!=null)
		parent.view.renderer.notifyPOIClick(parent.view.infoUrl, null, 0);
	}

}
