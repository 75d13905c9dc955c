package com.briravio.portal.userlocator.basic;

import com.briravio.portal.userlocator.LocationProvider;
import com.briravio.portal.userlocator.PositionHolder;

/**
 * A session's named view of its provider's source.
 */
class LocatorSourceImpl implements LocationProvider {
	final LocatorProviderImpl owner;
	String name;
	LocatorSourceImpl(LocatorProviderImpl provider) {
		owner = provider;
	}
	@Override
	public void stop() {
		owner.source.stop();
	}
	@Override
	public PositionHolder getPosition(int n) {
		return owner.source.getPosition(n);
	}
	@Override
	public String getName() {
		return name;
	}
}
