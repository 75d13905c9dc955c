/*
 * Forwards a click on the overlay button to the renderer's notifyPOIClick with the view's current
 * infoUrl and source 0. It does nothing while infoUrl is null.
 */
package com.briravio.android.gles;

import android.view.View;

class OverlayButtonClickListener implements View.OnClickListener{

	final OverlayInitHandler parent;
	OverlayButtonClickListener(OverlayInitHandler h)
	{
		this.parent=h;
	}
	
	@Override
	public void onClick(View arg0) {
		if(parent.view.infoUrl!=null)
		parent.view.renderer.notifyPOIClick(parent.view.infoUrl, null, 0);
	}

}
