package com.briravio.android;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener of the page view, told of the map's lifecycle; it leaves each touch to the view.
 */
public abstract class ControlListener implements View.OnTouchListener {
	public ControlListener(int width, int height) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	public abstract void onStop();

	public abstract void onPause();

	public abstract void onReady();

	public abstract void onResume();
}
