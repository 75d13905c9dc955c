/*
 * Lets StartPageUrlBuilder open its start page through the owning portal's loadPage.
 */
package com.briravio.portal.navigation;

import com.briravio.android.web.StartPageUrlBuilder;

class PageLoader extends StartPageUrlBuilder {
	final NavigablePortal owner;

	PageLoader(final NavigablePortal portal) {
		owner = portal;
	}

	@Override
	protected void setStartPage(final String aPage) {
		owner.loadPage(aPage);
	}
}
