/*
 * UrlProvider that does not use its owner when asked and returns a new PageViewFactory built with
 * the given Android flag.
 */
package com.briravio.portal.navigation;

import com.briravio.android.web.PageViewFactory;
import com.briravio.render.UrlProvider;

class ViewFactory implements UrlProvider {
	final NavigablePortal owner;

	ViewFactory(final NavigablePortal portal) {
		owner = portal;
	}

	@Override
	public com.briravio.portal.config.ViewFactory getRequestHandler(boolean isAndroid) {
		return new PageViewFactory(isAndroid);
	}
}
