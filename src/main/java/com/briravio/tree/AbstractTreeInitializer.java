/*
 * During a(r), it registers itself with the PortalServices found in the context and logs the time
 * taken. When onPortalReady fires, it asks the subclass for a TreeProvider and publishes it in the
 * context under TreeConstants.providerKey, so the provider exists only once the portal is ready.
 */
package com.briravio.tree;

import com.briravio.util.policy.DownloadPolicy;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalListener;
import com.briravio.portal.PortalServices;

import javax.a.e;

public abstract class AbstractTreeInitializer implements PortalListener,e{

	/**
	 * The last provider created; null until onPortalReady runs.
	 */
	TreeProvider provider ;
	
	@Override
	public void a(final javax.a.d r) {
		final long t=System.currentTimeMillis();
		((PortalServices)r.a().a(PortalKeys.servicesKey)).register(this);
		if(DownloadPolicy.getInstance().isEnabled()){
			DownloadPolicy.getInstance().log("children computer init in : "+(System.currentTimeMillis()-t)+" ms",2);
		}
	}

	public abstract TreeProvider createProvider(final PortalServices services);

	@Override
	public void onPortalReady(final PortalServices s) {
		provider=  createProvider( s);
		((javax.a.c)s.get(PortalKeys.contextKey)).a(TreeConstants.providerKey, provider);
	}
}
