/*
 * Startup routine for APlayerLauncher. It stores the app's version name, trimmed of trailing
 * non-digits, and the package name on the launcher, then loads the content directories. With no
 * entries it posts a progress message and finishes. With exactly one entry, that entry becomes
 * launchIntentBuilder and is launched, updated or checked, depending on shouldDownloadOnStart,
 * hasTargetExtra, network state, requiresInstallCheck and the static loggingEnabled flag. With
 * more than one entry nothing further happens here.
 */
package com.briravio.android;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

class LauncherInitTask implements Runnable {
    final APlayerLauncher launcher;

    LauncherInitTask(APlayerLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        this.launcher.onInitStart();
        PackageManager packageManager = this.launcher.getPackageManager();
        try {
            PackageInfo info = packageManager.getPackageInfo(this.launcher.getPackageName(), 0);
            this.launcher.defaultLabel = info.versionName;
            // Strip trailing non-digit characters from the version name
            char x = (this.launcher.defaultLabel == null || this.launcher.defaultLabel.length() == 0) ? '0' : this.launcher.defaultLabel.charAt(this.launcher.defaultLabel.length() - 1);
            while (this.launcher.defaultLabel != null && this.launcher.defaultLabel.length() != 0 && !Character.isDigit(x)) {
                this.launcher.defaultLabel = this.launcher.defaultLabel.substring(0, this.launcher.defaultLabel.length() - 1);
                // Once the label is empty, x keeps its last non-digit, but the length test in the
                // loop condition ends the loop.
                if (this.launcher.defaultLabel.length() != 0) {
                    x = this.launcher.defaultLabel.charAt(this.launcher.defaultLabel.length() - 1);
                }
            }
            this.launcher.configName = info.packageName;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        this.launcher.loadContentDirs(this.launcher.getBaseName());
        if (this.launcher.contentMap.size() == 0) {
            this.launcher.postProgress(this.launcher.getProgressViewId());
            this.launcher.finish();
        } else if (this.launcher.contentMap.size() == 1) {
            this.launcher.launchIntentBuilder = (LauncherAppEntry) this.launcher.contentMap.values().iterator().next();
            // Unless a download is wanted and no target extra is present, the single entry is
            // launched at once and the launcher is not finished on that path.
            if (this.launcher.shouldDownloadOnStart() && !this.launcher.hasTargetExtra()) {
                ConnectivityManager cm = (ConnectivityManager) this.launcher.getSystemService(Context.CONNECTIVITY_SERVICE);
                // isNetworkUsable is asked with false as its second argument; a true result takes
                // the online branch.
                if (this.launcher.isNetworkUsable(cm, false)) {
                    if (this.launcher.requiresInstallCheck()) {
                        // loggingEnabled is static and set right after the call, so onFirstInstall
                        // runs at most once per process; later runs return without launching or
                        // updating.
                        if (!APlayerLauncher.loggingEnabled) {
                            boolean z;
                            APlayerLauncher aPlayerLauncher = this.launcher;
                            // The argument is the negation of hasCrcFiles: with no .crc file
                            // present, onFirstInstall(true) is called.
                            if (this.launcher.launchIntentBuilder.hasCrcFiles()) {
                                z = false;
                            } else {
                                z = true;
                            }
                            aPlayerLauncher.onFirstInstall(z);
                            APlayerLauncher.loggingEnabled = true;
                            return;
                        }
                        return;
                    }
                    // With a usable network and no install check required, an update is started
                    // for the default content name.
                    this.launcher.startUpdate(this.launcher.getDefaultContentName());
                } else {
                    // Offline: a progress message is posted. If a .crc file exists, the content is
                    // launched and the launcher finishes; otherwise checkRunnable is posted to the
                    // main handler.
                    this.launcher.postProgress(this.launcher.getLayoutId());
                    if (this.launcher.launchIntentBuilder.hasCrcFiles()) {
                        this.launcher.launchContentActivity();
                        this.launcher.finish();
                        return;
                    }
                    this.launcher.mainHandler.post(this.launcher.checkRunnable);
                }
            } else {
                this.launcher.launchContentActivity();
            }
        }
    }
}
