/*
 * Button handler that shuts the launcher down: it finishes the activity, moves its task to the
 * back, then kills the current process, so no code after killProcess runs.
 */
package com.briravio.android;

import android.content.DialogInterface;
import android.os.Process;

 class LauncherExitListener implements DialogInterface.OnClickListener {
    final LauncherErrorDialogTask task;

    LauncherExitListener(LauncherErrorDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.task.launcher.finish();
        this.task.launcher.moveTaskToBack(true);
        Process.killProcess(Process.myPid());
    }
}
