package com.briravio.android;

/**
 * First initializer of the player's page server; it has nothing to register of its own.
 */
public class MediaHelper implements javax.a.e {

	@Override
	public void a(javax.a.d event) {
	}
}
