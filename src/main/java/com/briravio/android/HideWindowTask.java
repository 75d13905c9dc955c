package com.briravio.android;

class HideWindowTask implements Runnable {
    final PlayerMessageHandler handler;

    HideWindowTask(PlayerMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // This is re-checked at run time, so if mapVisible became true during the delay, nothing
        // is hidden.
        if (!handler.player.mapVisible) {
            if (((APlayer) handler.player).mapView != null) {
                ((APlayer) handler.player).mapView.setVisibility(8);
            }
            if (handler.player.mapRenderer != null) {
                handler.player.mapRenderer.onHideWindow();
            }
        }
    }
}
