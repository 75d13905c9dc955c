package com.briravio.android;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {
	final APlayer player;

	ExitConfirmListener(APlayer player) {
		this.player = player;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		player.exitApp();
	}
}
