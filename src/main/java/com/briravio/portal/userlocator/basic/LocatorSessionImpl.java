/*
 * Session that owns its own LocatorSourceImpl, built from the provider with the session id stored
 * as that source's name, and returns it from getPosition.
 */
package com.briravio.portal.userlocator.basic;

import com.briravio.portal.userlocator.LocatorSession;
import com.briravio.portal.userlocator.LocationProvider;

class LocatorSessionImpl implements LocatorSession {
	final LocatorProviderImpl owner;
	private LocatorSourceImpl position;
	LocatorSessionImpl(LocatorProviderImpl provider, String id) {
		owner = provider;
		position = new LocatorSourceImpl(provider);
		position.name = id;
	}
	@Override
	public LocationProvider getPosition() {
		return position;
	}	
}
