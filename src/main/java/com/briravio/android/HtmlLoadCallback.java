/*
 * Takes an HTML string through MessageCallback and has it loaded into the given WebView under
 * pageName. It logs the received length and drops short strings. It gives the WebView time to get
 * a Handler, then posts an HtmlLoadTask to the player's webHandler, which performs the load.
 */
package com.briravio.android;

import android.webkit.WebView;

import com.briravio.util.policy.DefaultDownloadPolicy;

public final class HtmlLoadCallback implements MessageCallback {
    final APlayer player;
    final String pageName;
    WebView webView;

    protected HtmlLoadCallback(APlayer player, String pageName, WebView webView) {
        this.player = player;
        this.pageName = pageName;
        this.webView = webView;
    }

    @Override
    public void onMessage(String message) {
        DefaultDownloadPolicy.getInstance().log("cam", "got html " + (message != null ? message.length() : 0), 1);
        // Null, empty and one-character strings stop here; for example "x" is logged with length 1
        // and never loaded.
        if (message != null && message.length() > 1) {
            if (this.webView.getHandler() == null) {
                // Wait up to one second for the web view to be attached
                int count = 0;
                // After ten 100 ms sleeps the task is posted anyway, whether or not a handler
                // appeared, and the sleeping blocks the thread that delivered the message.
                while (this.webView.getHandler() == null && count < 10) {
                    try {
                        Thread.sleep(100L);
                        count++;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            player.webHandler.post(new HtmlLoadTask(this, message));
        }
    }
}
