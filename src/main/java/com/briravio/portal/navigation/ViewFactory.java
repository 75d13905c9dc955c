package com.briravio.portal.navigation;

import com.briravio.android.web.view.WebViewFactory;
import com.briravio.render.UrlProvider;
import com.briravio.portal.config.RequestHandler;

class ViewFactory implements UrlProvider {
	final NavigablePortal owner;

	ViewFactory(final NavigablePortal portal) {
		owner = portal;
	}

	@Override
	public RequestHandler getRequestHandler(boolean isAndroid) {
		return new WebViewFactory(isAndroid);
	}
}
