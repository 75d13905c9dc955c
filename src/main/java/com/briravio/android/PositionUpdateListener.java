package com.briravio.android;

import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalServices;

/**
 * Hands the player's position provider to the portal as the user locator, which the around-me
 * pages ask for a fix.
 */
class PositionUpdateListener implements javax.a.e {
	final APlayer player;

	PositionUpdateListener(APlayer player) {
		this.player = player;
	}

	@Override
	public void a(javax.a.d event) {
		((PortalServices) event.a().a(PortalKeys.SERVICES)).put(PortalKeys.LOCATOR, player.getGpsHandler());
	}
}
