package com.briravio.android;

import com.briravio.server.ServerConfig;

/**
 * Starts the player's page server from its configuration and listeners.
 */
public interface JsHandler {

	/** True when the server is running. */
	boolean initialize(ServerConfig config, javax.a.e[] listeners);
}
