package com.briravio.android;

import com.briravio.resource.task.TaskTracker;

/**
 * Turns the update's progress into uiHandler messages for the progress dialog, and its end into
 * a status toast.
 */
class UpdateCallback implements TaskTracker.Listener {
    final APlayerLauncher launcher;

    UpdateCallback(APlayerLauncher launcher) {
        this.launcher = launcher;
    }

    public void taskBegun(String name) {
        send(3, 0, 0, launcher.getString(launcher.getTitleId()));
    }

    void start(int fileCount, long totalBytes) {
        send(3, 0, 0, launcher.getString(launcher.getButtonBarId()));
        send(0, fileCount, (int) totalBytes, null);
    }

    void fileStarted(int size) {
        send(10, size, 0, null);
    }

    void fileProgress(int done, int bytes) {
        send(11, done, 0, null);
        send(1, 0, bytes, null);
    }

    void fileDone() {
        send(12, 0, 0, null);
        send(1, 1, 0, null);
    }

    /** Nothing fetched means the content was up to date. */
    void done(int fileCount) {
        send(2, 0, 0, null);
        launcher.postProgress(fileCount > 0 ? launcher.getColorId() : launcher.getIconId());
    }

    private void send(int what, int arg1, int arg2, Object obj) {
        launcher.uiHandler.obtainMessage(what, arg1, arg2, obj).sendToTarget();
    }
}
