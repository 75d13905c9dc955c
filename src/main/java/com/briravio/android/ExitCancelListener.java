package com.briravio.android;

import android.content.DialogInterface;

class ExitCancelListener implements DialogInterface.OnClickListener {
	final APlayer player;

	ExitCancelListener(APlayer player) {
		this.player = player;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
