package com.briravio.android;

/**
 * The player's session: init starts the page server off the UI thread, and isInitDone tells when
 * it is over. Map actions of the pages ("UMAPxx<svg>", "UAR<geometry>xx<svg>") go to the player's
 * map and SVG views, on its UI thread.
 */
public class SessionStore extends ComponentBase implements ReadyListener, MapController {

	protected volatile boolean initDone = false;

	public void init() {
		((APlayer) environment).createJsHandler();
		initDone = true;
	}

	public boolean isInitDone() {
		return initDone;
	}

	public void shutdown() {
		if (APlayer.loader != null) {
			APlayer.loader.stop();
		}
	}

	public void onReady() {
	}

	public void request(String url, Object params, boolean push) {
		environment.loadPage(url, null, push);
	}

	public void updateMap(String target) {
		((APlayer) environment).runOnUiThread(new MapUpdateTask(environment, target, false));
	}

	public void updateArea(String target) {
		((APlayer) environment).runOnUiThread(new MapUpdateTask(environment, target, true));
	}
}
