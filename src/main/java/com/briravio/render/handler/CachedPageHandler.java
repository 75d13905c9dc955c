/*
 * Builds an HTML view for a URL request and writes it to the output, as a base for page handlers.
 * A subclass implements handleRequest and calls renderPage, which wraps the page URL and cacheable
 * flag into a UrlRequest for renderWithCache. That method takes its services from the object
 * returned by a_(). It creates the view factory on first use and keeps all rendering between the
 * sequencer's beginWork and endWork.
 */
package com.briravio.render.handler;

import com.briravio.application.ErrorReportingPage;
import com.briravio.render.UrlRequest;
import com.briravio.render.UrlProvider;
import com.briravio.portal.history.HistoryNav;
import com.briravio.portal.PortalServices;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.Responder;
import com.briravio.portal.config.PortalConfig;
import com.briravio.portal.config.PortalException;
import com.briravio.portal.config.ViewFactory;
import com.briravio.portal.config.ParameterList;
import com.briravio.portal.config.HtmlPageResponse;
import com.briravio.portal.sequencer.TaskSequencer;
import javax.a.a.b;
import javax.a.a.c;

import java.io.IOException;

public abstract class CachedPageHandler extends ErrorReportingPage {

	/**
	 * Set on the first renderWithCache call from the UrlProvider and reused by later calls.
	 */
	protected ViewFactory viewFactory = null;

	/**
	 * Passed to getRequestHandler only when the view factory is first created, so changing it once
	 * viewFactory is set has no effect.
	 */
	protected boolean requestHandlerOption = false;

	public CachedPageHandler() {
	}

	@Override
	protected abstract void handleRequest(b httpContext, c httpOutput) throws IOException;

	protected void renderWithCache(b httpContext, c httpOutput, UrlRequest urlRequest) throws IOException {

		javax.a.c locator = a_();
		TaskSequencer sequencer = (TaskSequencer) locator.a(PortalKeys.TASK_SEQUENCER);
		Responder requestContext = (Responder) locator.a(PortalKeys.REQUEST_CONTEXT);

		if (viewFactory == null) {

			UrlProvider urlProvider = (UrlProvider) locator.a(UrlProvider.name);

			if (urlProvider != null) {
				viewFactory = urlProvider.getRequestHandler(requestHandlerOption);
			}
		}

		// endWork sits in the finally block so it runs after beginWork even when writing the
		// response throws an IOException.
		try {

			sequencer.beginWork();

			HistoryNav.addUrl(locator, c_(), 2);

			try {

				PortalServices portServices = (PortalServices) locator.a(PortalKeys.PORTAL_SERVICES);
				PortalConfig portConfig = (PortalConfig) portServices.get(PortalKeys.PORTAL_CONFIG);

				ParameterList parameters = new ParameterList(new Object[] { portConfig, portServices });

				HtmlPageResponse response = (HtmlPageResponse) viewFactory.createView(urlRequest, parameters);

				requestContext.write(httpOutput, response);
			} catch (PortalException pe) {
				pe.printStackTrace();

				String sessionId = c_();
				requestContext.writeError(httpOutput, sessionId);
			}

		} finally {
			sequencer.endWork();
		}

	}

	protected void renderPage(b httpContext, c httpOutput, String pageUrl, boolean cacheable)
			throws IOException {
		UrlRequest urlRequest = new UrlRequest(pageUrl, cacheable);
		this.renderWithCache(httpContext, httpOutput, urlRequest);
	}
}
