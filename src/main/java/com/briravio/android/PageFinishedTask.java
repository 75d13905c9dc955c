/*
 * Runnable posted 10 ms after a page finishes loading; it calls the static
 * APlayer.onPageLoadDelayed with the client's player.
 */
package com.briravio.android;

class PageFinishedTask implements Runnable {
    final PlayerWebViewClient webClient;

    PageFinishedTask(PlayerWebViewClient webClient) {
        this.webClient = webClient;
    }

    @Override
    public void run() {
        APlayer.onPageLoadDelayed(this.webClient.player);
    }
}
