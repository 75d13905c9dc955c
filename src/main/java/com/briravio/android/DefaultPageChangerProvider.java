package com.briravio.android;

/**
 * Hands out the player's shared JS page changer.
 */
class DefaultPageChangerProvider implements JSPageChangerProvider {

	@Override
	public APlayer$JSPageChanger getPageChanger() {
		return APlayer.jsPageChanger;
	}
}
