/*
 * Creates the thumbnail provider through createThumbnailer, passes it with SESSION_KEY through
 * event.a() and stores it under SERVICE_KEY in PortalServices, then registers itself as a session
 * listener. Each session start obtains a provider by SESSION_KEY and starts thumbnailing, so a
 * must run before onSessionStart can find one.
 */
package com.briravio.thumb;

import com.briravio.portal.PortalServices;
import com.briravio.portal.SessionListener;
import com.briravio.portal.PortalKeys;
import com.briravio.util.policy.DownloadPolicy;

/**
 * Portal plugin that creates the thumbnail provider when the context starts
 * and starts thumbnailing when a session starts.
 */
public abstract class ThumbnailPlugin implements SessionListener, javax.a.e {

	public ThumbnailPlugin() {
		super();

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.briravio.portal.SessionListener#onSessionStart(com.briravio.portal.PortalServices)
	 */
	@Override
	public void onSessionStart(PortalServices services) {
		javax.a.c locator = (javax.a.c) services.get(PortalKeys.CONTEXT);
		ThumbnailProvider thumbnailer = (ThumbnailProvider) locator.a(ThumbnailConstants.SESSION_KEY);
		// A missing provider is skipped silently.
		if (null != thumbnailer)
			thumbnailer.startThumbnailing();
	}

	@Override
	public void a(javax.a.d event) {
		long startTime = System.currentTimeMillis();

		javax.a.c locator = event.a();
		ThumbnailProvider thumbnailer = createThumbnailer(locator);
		event.a().a(ThumbnailConstants.SESSION_KEY, thumbnailer);

		PortalServices services = (PortalServices) locator.a(PortalKeys.PORTAL_SERVICES);
		services.put(ThumbnailConstants.SERVICE_KEY, thumbnailer);

		services.addSessionListener(this);

		// Elapsed milliseconds are logged only when the download policy is enabled.
		if (DownloadPolicy.getInstance().isEnabled()) {
			DownloadPolicy.getInstance().log(
					"thumbnail computer init in : " + (System.currentTimeMillis() - startTime) + " ms", 2);
		}
	}

	public abstract ThumbnailProvider createThumbnailer(javax.a.c locator);
}
