package com.briravio.android;

/**
 * The player's controller: it is handed the events of the page server.
 */
public class PlayerDelegateBase {

	public void onEvent(javax.a.d event) {
	}
}
