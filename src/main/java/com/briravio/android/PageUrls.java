package com.briravio.android;

import com.briravio.portal.history.HistoryNav;

/**
 * Takes the page server's URL history as the player's page history, once the server context is
 * set up.
 */
class PageUrls implements javax.a.e {
	PageUrls(APlayer player) {
	}

	@Override
	public void a(javax.a.d event) {
		APlayer.pageHistory = HistoryNav.getHistory(event.a());
	}
}
