package com.briravio.android;

import com.briravio.resource.cache.CacheException;
import com.briravio.resource.cache.ContentLoader;
import com.briravio.resource.request.ContentRequest;

/**
 * The rest of a minimal download: brings appData up to the list remoteCRCName from
 * baseURLForUpdates, with no progress shown. A failure leaves the content as it is; its pages
 * keep linking the missing files from the host.
 */
class BackgroundUpdateTask implements Runnable, ContentRequest {
    final ContentLoader loader;

    BackgroundUpdateTask(AppSettings settings) {
        String name = settings.getAppName();
        loader = new ContentLoader(settings.getProperty("baseURLForUpdates") + name, settings.getAppData(), name, settings.getProperty("remoteCRCName"), this);
    }

    public void run() {
        try {
            loader.load();
        } catch (CacheException e) {
        }
    }

    public void taskStarted(int fileCount, long totalBytes) {
    }

    public void fileStarted(String path, int size) {
    }

    public void fileProgress(int done, int bytes) {
    }

    public void fileDone(String path) {
    }

    public void taskDone(int fileCount) {
    }
}
