/*
 * SessionTask bound to an APlayer, built from either a context and game id or a game name. When a
 * session starts, it raises the static APlayer.backPressCount and posts a SessionDecrementTask
 * that lowers it again 5000 ms later.
 */
package com.briravio.android;

import android.content.Context;

public class PlayerSessionTask extends SessionTask {
    final APlayer player;

    public PlayerSessionTask(APlayer player,Context context, int gameId) {
        super(context, gameId);
        this.player = player;
    }

    public PlayerSessionTask(APlayer player, String gameName) {
        super(gameName);
        this.player = player;
    }

    @Override
    protected void onSessionStarted() {
        // Counted for five seconds only
        APlayer.backPressCount++;
        player.webHandler.postDelayed(new SessionDecrementTask(this), 5000);
    }
}
