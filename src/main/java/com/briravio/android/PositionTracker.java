package com.briravio.android;

import com.briravio.poi.position.PoiKeys;

/**
 * Registers the player as the listener told where the POI a page shows lies.
 */
class PositionTracker implements javax.a.e {
	final APlayer player;

	PositionTracker(APlayer player) {
		this.player = player;
	}

	@Override
	public void a(javax.a.d event) {
		event.a().a(PoiKeys.poiKey, player);
	}
}
