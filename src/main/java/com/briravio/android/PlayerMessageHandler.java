/*
 * Handler that shows or hides the player's map view from a message whose data Bundle holds
 * strings: isValid, width and height, plus type, left and top when showing. A valid message with a
 * positive size creates the map view if needed, sizes it and places it by top-left margins, then
 * sets the renderer's interface mode. Any other message schedules a HideWindowTask 400 ms later if
 * a map view exists.
 */
package com.briravio.android;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

class PlayerMessageHandler extends Handler {
    final APlayer player;

    PlayerMessageHandler(APlayer player) {
        this.player = player;
    }

    @Override
    public void handleMessage(Message message) {
        Bundle data = message.getData();
        boolean isValid = Boolean.parseBoolean(data.getString("isValid"));
        // parseInt throws NumberFormatException for a missing or non-numeric width or height,
        // whatever isValid says; a missing isValid just parses as false.
        int width = Integer.parseInt(data.getString("width"));
        int height = Integer.parseInt(data.getString("height"));
        // For example, isValid "true" with width "0" takes the hide branch, the same as isValid
        // "false".
        if (isValid && width > 0 && height > 0) {
            String type = data.getString("type");
            int x = Integer.parseInt(data.getString("left"));
            int y = Integer.parseInt(data.getString("top"));
            player.initMapView();
            // Checked after initMapView: if mapView is still null, the show request has no visible
            // effect.
            if (player.mapView != null) {
                player.mapRenderer.onShowWindow();
                RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(width, height);
                // Only the left and top margins are set, so left "20" and top "40" put the view 20
                // px from the left and 40 px from the top of the root layout.
                l.setMargins(x, y, 0, 0);
                player.mapView.setLayoutParams(l);
                player.mapView.setVisibility(View.VISIBLE);
                player.rootLayout.invalidate();
                player.mapRenderer.setInterfaceMode(type);
            }
        } else if (player.mapView != null) {
            // The hide is deferred, and HideWindowTask checks mapVisible again when it runs rather
            // than using this message's data.
            postDelayed(new HideWindowTask(this), 400L);
        }
    }
}
