package com.briravio.android;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.briravio.android.noConnexion.NoConnexionDialog;

/**
 * The "noConnexionDialog" bridge with its method open to page scripts.
 */
class NoConnexionDialogImpl extends NoConnexionDialog {
	NoConnexionDialogImpl(APlayer player, Activity activity) {
		super(activity);
	}

	@Override
	@JavascriptInterface
	public void showAlertDialog() {
		super.showAlertDialog();
	}
}
