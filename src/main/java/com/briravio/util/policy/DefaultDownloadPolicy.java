package com.briravio.util.policy;

import android.util.Log;

/**
 * Logs to android.util.Log under the tag "cam" while enabled, and drops everything otherwise.
 */
public class DefaultDownloadPolicy extends DownloadPolicy {

	private final boolean enabled;

	public DefaultDownloadPolicy(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void log(String message, int level) {
		log("cam", message, level);
	}

	public void log(String tag, String message, int level) {
		if (enabled) {
			Log.println(level <= 1 ? Log.DEBUG : level >= 4 ? Log.WARN : Log.INFO, tag, String.valueOf(message));
		}
	}

	public void logError(Throwable error) {
		if (enabled) {
			Log.e("cam", String.valueOf(error), error);
		}
	}
}
