/*
 * Positive-button listener for the chooser's background download dialog. It sets the
 * backgroundDownload extra to true on the shared intent, returns the stored choice with that
 * intent and closes the chooser.
 */
package com.briravio.android;

import android.content.DialogInterface;
import android.content.Intent;

class DownloadDialogListener implements DialogInterface.OnClickListener {
	private final Intent intent;
	private final Integer result;
	final AChooseContentDownload activity;

	DownloadDialogListener(AChooseContentDownload activity, Intent intent, Integer result) {
		this.activity = activity;
		this.intent = intent;
		this.result = result;
	} 

	@Override
	public void onClick(DialogInterface dialog, int which) {
		intent.putExtra("com.briravio.android.backgroundDownload", true);
		activity.setResult(result, intent);
		activity.finish();
	} 
}
