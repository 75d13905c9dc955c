package com.briravio.portal.boot;

/**
 * The message handler pages send launcher actions to ("UMAP...", "UAR...", "PLAY_SOUND...").
 * The last one made is the instance; this base handles nothing.
 */
public class LauncherMessenger implements MessageHandler {

	private static LauncherMessenger instance = null;

	protected LauncherMessenger() {
		instance = this;
	}

	public static synchronized LauncherMessenger getInstance() {
		if (instance == null) {
			new LauncherMessenger();
		}
		return instance;
	}

	public boolean launch(final String action) {
		return handleAction(action);
	}

	@Override
	public boolean handleRequest(final String url) {
		return false;
	}

	@Override
	public boolean handleAction(final String url) {
		return false;
	}
}
