/*
 * Handler that drives the launcher's progress dialog from messages keyed by their what code. It
 * holds the launcher through a WeakReference, so pending messages do not keep it reachable, and
 * does nothing once the launcher has been collected. Code 0 with a positive arg1 replaces the
 * dialog. Codes 1 and 11 move primary and secondary progress, 10 resets the secondary bar with a
 * new maximum, and 12 fills it. Code 2 dismisses and clears the dialog, 3 stores a message, and 13
 * and 14 turn showing on and off.
 */
package com.briravio.android;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class LauncherMessageHandler extends Handler {
    private WeakReference launcherRef;
    /**
     * Last text received with code 3; it outlives dialog replacement and is applied to each new
     * dialog that code 0 creates.
     */
    private String message;
    /**
     * Starts true. Code 14 clears it, so later codes 0 and 10 prepare the dialog without showing
     * it until code 13 sets it again.
     */
    private boolean showProgress = true;

    public LauncherMessageHandler(APlayerLauncher launcher) {
        this.launcherRef = new WeakReference(launcher);
    }

    @Override
    public void handleMessage(Message msg) {
        APlayerLauncher launcher = (APlayerLauncher) this.launcherRef.get();
        if (launcher != null) {
            if (msg.what == 1) {
                if (launcher.progressDialog != null) {
                    launcher.progressDialog.incrementProgress(msg.arg1, msg.arg2);
                }
            } else if (msg.what == 11) {
                if (launcher.progressDialog != null) {
                    launcher.progressDialog.setSecondaryProgress(msg.arg1);
                }
            } else if (msg.what == 10) {
                // The secondary progress is zeroed both before and after the new maximum is set;
                // the dialog is shown only while showProgress is true.
                if (launcher.progressDialog != null) {
                    launcher.progressDialog.setSecondaryProgress(0);
                }
                if (launcher.progressDialog != null) {
                    launcher.progressDialog.setSecondaryMax(msg.arg1);
                }
                if (launcher.progressDialog != null) {
                    launcher.progressDialog.setSecondaryProgress(0);
                }
                if (launcher.progressDialog != null && this.showProgress) {
                    launcher.progressDialog.show();
                }
            } else if (msg.what == 0) {
                // An arg1 of zero or less is ignored and any existing dialog stays; arg1 = 500
                // builds a new dialog whose maximum is set from 500 and arg2.
                if (msg.arg1 > 0) {
                    if (launcher.progressDialog != null) {
                        // The old dialog is dismissed before the field is replaced, so it is not
                        // left on screen with nothing referring to it.
                        launcher.progressDialog.dismiss();
                    }
                    launcher.progressDialog = launcher.createProgressDialog();
                    launcher.progressDialog.setCancelable(false);
                    // A message stored earlier by code 3 is applied to the fresh dialog, so text
                    // sent before the download starts is not lost.
                    if (this.message != null) {
                        launcher.progressDialog.setMessage(this.message);
                    }
                    launcher.progressDialog.setProgress(0);
                    launcher.progressDialog.setMaxWithBytes(msg.arg1, msg.arg2);
                    if (this.showProgress) {
                        launcher.showProgressDialog();
                    }
                }
            } else if (msg.what == 3) {
                this.message = (String) msg.obj;
                if (launcher.progressDialog != null) {
                    launcher.progressDialog.setMessage(this.message);
                }
            } else if (msg.what == 2) {
                if (launcher.progressDialog != null) {
                    launcher.progressDialog.dismiss();
                }
                // Set to null so that the null checks in the other cases skip updates until code 0
                // creates a new dialog.
                launcher.progressDialog = null;
            } else if (msg.what == 12) {
                if (launcher.progressDialog != null) {
                    // Fills the secondary bar: with a secondary max of 200, the secondary progress
                    // becomes 200.
                    launcher.progressDialog.setSecondaryProgress(launcher.progressDialog.getSecondaryMax());
                }
            } else if (msg.what == 13) {
                this.showProgress = true;
                if (launcher.progressDialog != null) {
                    // Shown through the launcher, the same way code 0 shows it.
                    launcher.showProgressDialog();
                }
            } else if (msg.what == 14) {
                this.showProgress = false;
                if (launcher.progressDialog != null) {
                    // hide() keeps the dialog object, so codes 1, 11 and 12 keep updating it while
                    // it is invisible.
                    launcher.progressDialog.hide();
                }
            }
        }
    }
}
