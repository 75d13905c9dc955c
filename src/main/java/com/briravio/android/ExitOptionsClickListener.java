package com.briravio.android;

import android.content.DialogInterface;
import android.view.View;

/**
 * Confirms the exit dialog built from the subclass's exit layout.
 */
class ExitOptionsClickListener implements DialogInterface.OnClickListener {
	final APlayer player;

	ExitOptionsClickListener(APlayer player, View view) {
		this.player = player;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		player.exitApp();
	}
}
