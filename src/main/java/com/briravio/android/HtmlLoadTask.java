/*
 * Runnable run on the player's webHandler. It first has the player add its web view, then loads
 * the stored HTML into the callback's WebView as UTF-8 with no explicit MIME type.
 */
package com.briravio.android;

class HtmlLoadTask implements Runnable {
    final HtmlLoadCallback loader;
    private final String message;

    HtmlLoadTask(HtmlLoadCallback loader, String message) {
        this.loader = loader;
        this.message = message;
    }

    @Override
    public void run() {
        loader.player.addWebView();
        loader.webView.loadDataWithBaseURL("content://cam" + loader.player.getPackageName().hashCode() + "/" + loader.pageName, this.message, null, "UTF-8", null);
    }
}
