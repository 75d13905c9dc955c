/*
 * Runnable that shows an AlertDialog on the launcher. Its title, message and button text are
 * string resources whose ids come from getCounterId, getProgressBarId and getErrorViewId. The
 * button runs LauncherExitListener.
 */
package com.briravio.android;

import android.app.AlertDialog;

class LauncherErrorDialogTask implements Runnable {
    final APlayerLauncher launcher;

    LauncherErrorDialogTask(APlayerLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        AlertDialog alertDialog = new AlertDialog.Builder(this.launcher).create();
        alertDialog.setIcon(17301543);
        alertDialog.setTitle(this.launcher.getResources().getString(this.launcher.getCounterId()));
        alertDialog.setMessage(this.launcher.getResources().getString(this.launcher.getProgressBarId()));
        // The single button is the path to LauncherExitListener, so pressing it ends the process.
        alertDialog.setButton(this.launcher.getResources().getString(this.launcher.getErrorViewId()), new LauncherExitListener(this));
        alertDialog.show();
    }
}
