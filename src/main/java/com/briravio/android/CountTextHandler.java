/*
 * Shows a progress dialog's secondary bar as count text, formatted by countFormat into two 12-wide
 * numbers. A weak reference lets the dialog be collected, after which messages are ignored.
 */
package com.briravio.android;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class CountTextHandler extends Handler {

    final WeakReference dialogRef;
    
    public CountTextHandler(ProgressDialogBase dialog) {
        dialogRef = new WeakReference(dialog);
    }
    
    @Override
    public void handleMessage(Message msg) {

    	super.handleMessage(msg);
    	ProgressDialogBase dialog = (ProgressDialogBase) dialogRef.get();
        if (dialog != null) {
    		int progress = dialog.secondaryProgressBar.getProgress();
    		int max = dialog.secondaryProgressBar.getMax();
    		dialog.countView.setText(String.format(dialog.countFormat, progress, max));
        }
    }
}
