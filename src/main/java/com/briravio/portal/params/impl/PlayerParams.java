/*
 * Fixed set of player settings. The fields are built before the constructor adds them to the
 * inherited list, so matchesQuery fills them and the getters read them back.
 */
package com.briravio.portal.params.impl;

import com.briravio.portal.params.Dimensioned;

public class PlayerParams extends ParamSet {
	BooleanParam automatic = new BooleanParam("isAutomatic", false);
	IntParam delay = new IntParam("delay", false);
	Dimensioned dimensions = new SizeParam();
	Dimensioned dialogDimensions = new SizeParam("dw","dh");
	BooleanParam fullscreen = new BooleanParam("isFullscreen",false);
	TextParam legend = new TextParam("legend",true);

	public PlayerParams() {
		super();
		
		addParam(automatic);
		addParam(delay);
		addParam(fullscreen);
		addParam(legend);
		addParam(dimensions);
		addParam(dialogDimensions);
	}

	public boolean isAutomatic() {
		return automatic.isTrue();
	}
	
	public boolean isFullscreen() {
		return fullscreen.isTrue();
	}

	/**
	 * Returns -1 when no delay was loaded.
	 */
	public int getDelay() {
		return delay.getInt();
	}
	
	
}
