/*
 * Opens a radius picker dialog for each message it receives, without reading the message. The
 * current radius comes from APlayerImpl.radiusAccessor and is mapped to a seek bar position on a 0
 * to 6000 scale in steps of 1000. The seek bar, confirm and cancel listeners are wired to this
 * handler.
 */
package com.briravio.ccbn;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.briravio.application.ccbn.favorites2.PoiViewHelper;
import com.briravio.render.LanguageBundles;

class RadiusDialogHandler
extends Handler
{
	final APlayerImpl activity;
	RadiusDialogHandler(
		APlayerImpl activity
	)
	{
		this.activity = activity;
	}

	/**
	 * Fixed table: 100→0, 200→1000 (its empty branch keeps the initial 1000), 500→2000, 1000→3000,
	 * 2000→4000, 3000→5000, and any other radius →6000.
	 */
	private int radiusToProgress(final int radius){
		int r = 1000;
		if (radius == 100) {
			r = 0;
		} else if (radius == 200) {
		} else if(radius == 500) {
			r = 2000;
		} else if(radius == 1000) {
			r = 3000;
		} else if(radius == 2000) {
			r = 4000;
		} else if(radius == 3000) {
			r = 5000;
		} else {
			r = 6000;
		}
		return r;
	}
	/**
	 * The inverse table: 0→100, 1000→200, 2000→500, 3000→1000, 4000→2000, 5000→3000, and any other
	 * progress, including 6000, →4000.
	 */
	final int progressToRadius(final int radius){
		int r = 1000;
		if (radius == 0) {
			r = 100;
		} else if (radius == 1000) {
			r = 200;
		} else if(radius == 2000) {
			r = 500;
		} else if(radius == 3000) {
			r = 1000;
		} else if(radius == 4000) {
			r = 2000;
		} else if(radius == 5000) {
			r = 3000;
		} else {
			r = 4000;
		}
		return r;
	}
	@Override
	public void handleMessage(
		final Message msg
	)
	{
		final int radius = APlayerImpl.radiusAccessor.getValue();
		
		final AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
		final View view = LayoutInflater.from(activity).inflate
			(activity.getRadiusLayoutId(), null);
		dialog.setTitle(LanguageBundles.lookup("radius.select"));
		dialog.setView(view);
		
		final TextView valueView = (TextView) view.findViewById
			(activity.getRadiusTextId());
		final SeekBar bar = (SeekBar) view.findViewById(activity.getSeekBarId());
		// The maximum of 6000 matches the top value that radiusToProgress can return.
		bar.setMax(6000);
		bar.setProgress(radiusToProgress(radius));
		valueView.setText(LanguageBundles.lookup("radius.value")+" "+PoiViewHelper.formatDistance(
			radius + 0.0f));
		bar.setOnSeekBarChangeListener(
			new RadiusSeekBarListener(
				this, valueView
			)
		);
		dialog.setPositiveButton("Ok", new RadiusConfirmListener(this, bar));
		dialog.setNegativeButton("Cancel", new RadiusCancelListener(this));
		dialog.show();
	}
}
