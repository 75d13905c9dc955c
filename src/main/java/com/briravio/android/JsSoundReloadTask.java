/*
 * Runnable that makes the web view of the player behind the APlayer$JsSoundPlayer load the script
 * string returned by getPlayScript().
 */
package com.briravio.android;

 class JsSoundReloadTask implements Runnable {
    final APlayer$JsSoundPlayer player;

    JsSoundReloadTask(APlayer$JsSoundPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        ((APlayer$JsSoundPlayer) this.player).player.webView.loadUrl(this.player.getPlayScript());
    }
}
