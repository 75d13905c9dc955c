/*
 * MediaController that will not hide while the sound player's MediaPlayer exists and is playing.
 * It hides normally when there is no MediaPlayer or it is not playing. An IllegalStateException
 * from isPlaying() is swallowed, which leaves the controller as it is.
 */
package com.briravio.android;

import android.content.Context;
import android.widget.MediaController;

 class SoundMediaController extends MediaController {
    final APlayer$JsSoundPlayer player;

    SoundMediaController(APlayer$JsSoundPlayer player, Context context, boolean useFastForward) {
        super(context, useFastForward);
        this.player = player;
    }

    @Override
    public void hide() {
        try {
            if (this.player.mediaPlayer == null || !this.player.mediaPlayer.isPlaying()) {
                super.hide();
            }
        } catch (IllegalStateException illegalStateException) {
        }
    }
}
