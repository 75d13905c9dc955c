package com.briravio.android;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.briravio.graphics.PathPainter;

/**
 * The "mapManager" bridge with each method open to page scripts.
 */
class MapManagerJSImpl extends APlayer$MapManagerJS {
	MapManagerJSImpl(APlayer player, Context context, PathPainter l) {
		super(player, l);
	}

	@Override
	@JavascriptInterface
	public void changeOrientation() {
		super.changeOrientation();
	}

	@Override
	@JavascriptInterface
	public void forceViewOnPoint(float factor, float latitude, float longitude) {
		super.forceViewOnPoint(factor, latitude, longitude);
	}

	@Override
	@JavascriptInterface
	public void forceViewOnTwoPointsWithBestDetails(float latitude1, float longitude1, float latitude2, float longitude2) {
		super.forceViewOnTwoPointsWithBestDetails(latitude1, longitude1, latitude2, longitude2);
	}

	@Override
	@JavascriptInterface
	public void refocus() {
		super.refocus();
	}

	@Override
	@JavascriptInterface
	public void setOrientationMode(int orientation) {
		super.setOrientationMode(orientation);
	}

	@Override
	@JavascriptInterface
	public void setViewOnUserPosAndCoord(float latitude, float longitude) {
		super.setViewOnUserPosAndCoord(latitude, longitude);
	}

	@Override
	@JavascriptInterface
	public void zoomIn() {
		super.zoomIn();
	}

	@Override
	@JavascriptInterface
	public void zoomOut() {
		super.zoomOut();
	}
}
