/*
 * In a(r), it stores whatever createFontController returns under FontKeys.sizeControllerKey in
 * r.a(). It then registers itself with the PortalServices found under PortalKeys.servicesKey, and
 * logs the elapsed milliseconds at level 2 when DownloadPolicy is enabled. onPortalReady does
 * nothing.
 */
package com.briravio.font;

import com.briravio.util.policy.DownloadPolicy;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalListener;
import com.briravio.portal.PortalServices;

import javax.a.e;

public class FontComponent implements PortalListener,e{

	@Override
	public void a(final javax.a.d r) {
		// Start time for the init-duration message logged below.
		final long t=System.currentTimeMillis();
		final javax.a.c context=r.a();
		r.a().a(FontKeys.sizeControllerKey, createFontController(context));
		((PortalServices)context.a(PortalKeys.servicesKey)).register(this);
		if(DownloadPolicy.getInstance().isEnabled()){
			DownloadPolicy.getInstance().log("font manager init in : "+(System.currentTimeMillis()-t)+" ms",2);
		}
	}

	public FontSizeController createFontController(final javax.a.c l) {
		return null;
	}

	@Override
	public void onPortalReady(final PortalServices s) {
		// nothing to set up once the portal services are available
	}

}
