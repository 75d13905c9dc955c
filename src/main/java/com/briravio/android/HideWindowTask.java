/*
 * Delayed runnable posted by PlayerMessageHandler. It hides the map view and tells the renderer
 * that the window is hidden, but only while the player's mapVisible flag is false.
 */
package com.briravio.android;

import android.view.View;

class HideWindowTask implements Runnable {
    final PlayerMessageHandler handler;

    HideWindowTask(PlayerMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // The flag is read when the task runs, not when it was posted, so a change during the
        // delay decides the outcome.
        if (!handler.player.mapVisible) {
            if (handler.player.mapView != null) {
                handler.player.mapView.setVisibility(View.GONE);
            }
            if (handler.player.mapRenderer != null) {
                handler.player.mapRenderer.onHideWindow();
            }
        }
    }
}
