/*
 * Runnable that lowers the static APlayer.backPressCount by one, undoing the increment
 * PlayerSessionTask made when it posted this task.
 */
package com.briravio.android;

class SessionDecrementTask implements Runnable {
    final PlayerSessionTask task;

    SessionDecrementTask(PlayerSessionTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        APlayer.backPressCount--;
    }
}
