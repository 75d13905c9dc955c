package com.briravio.android;

import com.briravio.graphics.PathPainter;

/**
 * JS bridge "mapManager". Each call forwards to a PathPainter method with an unrelated name, which
 * APlayer maps back to the map command. Latitude and longitude arrive there as the scroll
 * arguments.
 */
public class APlayer$MapManagerJS {
	
	final APlayer player;
	int orientationMode ;
	PathPainter mapListener;
	public APlayer$MapManagerJS(APlayer player, PathPainter l) {
		this.player = player;
		orientationMode = 0;
		mapListener = l;
	}

	/**
	 * Toggles between 0 and 1 on every call.
	 */
	public void changeOrientation() {
		if (orientationMode == 0) {
			orientationMode = 1;
		} else {
			orientationMode = 0;
		}
		setOrientationMode(orientationMode);
	}

	public void forceViewOnPoint(float factor, float latitude, float longitude) {
		mapListener.quadTo(factor, latitude, longitude);
	}

	public void forceViewOnTwoPointsWithBestDetails(float latitude1, float longitude1, float latitude2, float longitude2) {
		mapListener.curveTo(latitude1, longitude1, latitude2, longitude2);
	}

	public void refocus() {
		mapListener.closePath();
	}

	public void setOrientationMode(int orientation) {
		mapListener.setColor(orientation);
	}

	public void setViewOnUserPosAndCoord( float latitude, float longitude) {
		mapListener.moveTo(latitude, longitude);
	}

	public void zoomIn() {
		mapListener.fill();
	}

	public void zoomOut() {
		mapListener.stroke();
	}
}
