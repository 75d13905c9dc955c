package com.briravio.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens the location settings from the no-GPS dialog.
 */
class GpsSettingsClickListener implements DialogInterface.OnClickListener {
	final APlayer player;

	GpsSettingsClickListener(APlayer player) {
		this.player = player;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		player.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
	}
}
