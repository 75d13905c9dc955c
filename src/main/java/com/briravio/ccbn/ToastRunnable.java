/*
 * Shows the given message as a toast with the activity as context. ToastingSession posts it to the
 * web view's handler rather than running it directly.
 */
package com.briravio.ccbn;

import android.widget.Toast;

class ToastRunnable implements Runnable {
    final ToastingSession owner;
    private final String message;

    ToastRunnable(ToastingSession session, String message) {
        this.owner = session;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(this.owner.owner.player, this.message, 1000).show();
    }

}
