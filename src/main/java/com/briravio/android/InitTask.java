package com.briravio.android;

/**
 * A session store that sets the session up once the page server runs; subclasses extend
 * initialize and call it last, since it marks the init done.
 */
public class InitTask extends SessionStore {

	public void init() {
		((APlayer) environment).createJsHandler();
		initialize();
	}

	protected void initialize() {
		initDone = true;
	}
}
