package com.briravio.android;

import com.briravio.resource.request.ContentRequest;

/**
 * Hands the loader's progress to the callback. When the list is read and the files begin to
 * come, the update has begun for the launcher (onPreUpdate).
 */
class UpdateCallbackAdapter implements ContentRequest {
    final APlayerLauncher launcher;
    final UpdateCallback callback;

    UpdateCallbackAdapter(APlayerLauncher launcher, UpdateCallback callback) {
        this.launcher = launcher;
        this.callback = callback;
    }

    public void taskStarted(int fileCount, long totalBytes) {
        launcher.onPreUpdate();
        callback.start(fileCount, totalBytes);
    }

    public void fileStarted(String path, int size) {
        callback.fileStarted(size);
    }

    public void fileProgress(int done, int bytes) {
        callback.fileProgress(done, bytes);
    }

    public void fileDone(String path) {
        callback.fileDone();
    }

    public void taskDone(int fileCount) {
        callback.done(fileCount);
    }
}
