/*
 * ControlListener subclass that forwards the stop, pause, ready and resume callbacks to the
 * matching onMap methods of its APlayer. Both resource ids go unchanged to the superclass
 * constructor.
 */
package com.briravio.android;

class PlayerControlListener extends ControlListener {
    final APlayer player;

    PlayerControlListener(APlayer player, int rawResId, int playIconResId) {
        super(rawResId, playIconResId);
        this.player = player;
    }

    @Override
    public void onStop() {
        player.onMapStop();
    }

    @Override
    public void onPause() {
        player.onMapPause();
    }

    @Override
    public void onReady() {
        player.onMapReady();
    }

    @Override
    public void onResume() {
        player.onMapResume();
    }
}
