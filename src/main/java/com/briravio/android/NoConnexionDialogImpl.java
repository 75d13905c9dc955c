package com.briravio.android;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.briravio.android.noConnexion.NoConnexionDialog;

/**
 * The "noConnexionDialog" bridge with its method open to page scripts.
 */
class NoConnexionDialogImpl extends NoConnexionDialog {
	final APlayer player;

	NoConnexionDialogImpl(APlayer player, Activity activity) {
		super(activity);
		this.player = player;
	}

	@Override
	@JavascriptInterface
	public void showAlertDialog() {
		super.showAlertDialog();
	}
}
