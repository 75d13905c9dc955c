package com.briravio.util.policy;

/**
 * The application's logger: one instance, replaced by the launcher and the player at start.
 */
public abstract class DownloadPolicy {

	private static DownloadPolicy instance = new DefaultDownloadPolicy(false);

	public static DownloadPolicy getInstance() {
		return instance;
	}

	public static void setPolicy(DownloadPolicy policy) {
		instance = policy != null ? policy : new DefaultDownloadPolicy(false);
	}

	public abstract boolean isEnabled();

	public abstract void log(String message, int level);

	public abstract void log(String tag, String message, int level);

	public abstract void logError(Throwable error);
}
