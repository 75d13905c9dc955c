/*
 * Session task whose vibrate step plays a fixed pattern once.
 */
package com.briravio.ccbn;

import android.content.Context;
import android.os.Vibrator;

import com.briravio.android.APlayer;
import com.briravio.android.PlayerSessionTask;

class VibrationPatternTask extends PlayerSessionTask {
    final VibrationSetup parent;

    VibrationPatternTask(VibrationSetup setup, APlayer player, Context context, int id) {
        super(player, context, id);
        this.parent = setup;
    }

    /**
     * Android reads the array as alternating off and on durations in milliseconds, starting with 0
     * ms off. The whole pattern lasts 2400 ms, and -1 means it does not repeat.
     */
    @Override
    protected void vibrate(Vibrator vibrator) {
        // two double pulses separated by a one second pause, played once
        vibrator.vibrate(new long[]{0L, 300L, 100L, 300L, 1000L, 300L, 100L, 300L}, -1);
    }

}
