package com.briravio.portal.navigation;

import com.briravio.portal.PortalServices;
import com.briravio.portal.PortalSession;

import java.io.IOException;

/**
 * Writes an error message, then opens the given page through the portal.
 */
class PortalRenderer extends PortalSession {
	final NavigablePortal owner;

	PortalRenderer(final NavigablePortal portal, final boolean embedded, final PortalServices services) {
		super(embedded, services);
		owner = portal;
	}

	@Override
	public void onMessage(final javax.a.a.c output, final String message, final String page) throws IOException {
		super.onMessage(output, message, page);
		if (page != null) {
			owner.loadPage(page);
		}
	}
}
