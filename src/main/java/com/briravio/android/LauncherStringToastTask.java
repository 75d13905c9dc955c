package com.briravio.android;

import android.widget.Toast;

class LauncherStringToastTask implements Runnable {
    final APlayerLauncher launcher;
    private final String message;

    LauncherStringToastTask(APlayerLauncher launcher, String message) {
        this.launcher = launcher;
        this.message = message;
    }

    @Override
    public void run() {
        // Same as the resource-id toast, but with a ready-made string.
        Toast.makeText(this.launcher, this.message, Toast.LENGTH_SHORT).show();
    }
}
