/*
 * Runnable with the same body as JsSoundReloadTask: it loads getPlayScript() into the web view of
 * the player behind the APlayer$JsSoundPlayer.
 */
package com.briravio.android;

 class JsSoundRetryTask implements Runnable {
    final APlayer$JsSoundPlayer player;

    JsSoundRetryTask(APlayer$JsSoundPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        ((APlayer$JsSoundPlayer) this.player).player.webView.loadUrl(this.player.getPlayScript());
    }
}
