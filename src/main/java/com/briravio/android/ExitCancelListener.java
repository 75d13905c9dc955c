package com.briravio.android;

import android.content.DialogInterface;

class ExitCancelListener implements DialogInterface.OnClickListener {
	ExitCancelListener(APlayer player) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
