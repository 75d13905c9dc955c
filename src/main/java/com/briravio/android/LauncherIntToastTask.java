/*
 * Runnable that shows a short Toast on the launcher from a string resource id. Being a Runnable,
 * it can be posted to a thread with a Looper, which Toast needs.
 */
package com.briravio.android;

import android.widget.Toast;

class LauncherIntToastTask implements Runnable {
    final APlayerLauncher launcher;
    private final int messageRes;

    LauncherIntToastTask(APlayerLauncher launcher, int messageRes) {
        this.launcher = launcher;
        this.messageRes = messageRes;
    }

    @Override
    public void run() {
        Toast.makeText(this.launcher, this.messageRes, Toast.LENGTH_SHORT).show();
    }
}
