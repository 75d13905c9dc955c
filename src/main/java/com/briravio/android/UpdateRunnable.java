package com.briravio.android;

import com.briravio.resource.cache.CacheException;
import com.briravio.resource.cache.ContentLoader;

/**
 * Runs the loader on the "updater" thread, then starts the content. When the update fails the
 * content still starts if it is installed; otherwise the launcher forgets a choice the update
 * never began with, so the chooser comes back on the next start.
 */
class UpdateRunnable implements Runnable {
    final APlayerLauncher launcher;
    final ContentLoader loader;

    UpdateRunnable(APlayerLauncher launcher, ContentLoader loader) {
        this.launcher = launcher;
        this.loader = loader;
    }

    public void run() {
        try {
            loader.load();
        } catch (CacheException e) {
            launcher.uiHandler.sendEmptyMessage(2);
            if (e.errorCode == 404) {
                launcher.postProgress(launcher.getPauseButtonId());
            } else if (e.errorCode == ContentLoader.IO_ERROR) {
                launcher.postProgress(launcher.getStopButtonId());
            } else {
                launcher.postProgress(launcher.getSpinnerId());
            }
            if (!launcher.launchIntentBuilder.hasCrcFiles()) {
                launcher.clearPreferences();
                launcher.finish();
                return;
            }
        }
        launcher.launchContentActivity();
        launcher.finish();
    }
}
