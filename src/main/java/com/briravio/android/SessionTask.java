package com.briravio.android;

import android.content.Context;
import android.os.Vibrator;

/**
 * A task started with a session: it vibrates when it has a context, then reports the start.
 */
public abstract class SessionTask implements Runnable {
	protected final Context context;

	public SessionTask(Context context, int id) {
		this.context = context;
	}

	public SessionTask(String name) {
		this.context = null;
	}

	public void run() {
		if (context != null) {
			vibrate((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE));
		}
		onSessionStarted();
	}

	protected abstract void onSessionStarted();

	protected void vibrate(Vibrator vibrator) {
	}
}
