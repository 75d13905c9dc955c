/*
 * Provider that holds one location source and its name, or a null name when the source is null. It
 * builds a new session on every getSession call, so repeated calls with one id return distinct
 * sessions.
 */
package com.briravio.portal.userlocator.basic;

import com.briravio.portal.userlocator.LocatorProvider;
import com.briravio.portal.userlocator.LocatorSession;
import com.briravio.portal.userlocator.LocationProvider;

public class LocatorProviderImpl implements LocatorProvider {
	LocationProvider source;
	String name;
	public LocatorProviderImpl(LocationProvider source) {
		this.source = source;
		name = source != null? source.getName(): null;
	}
	@Override
	public LocatorSession getSession(String id) {
		return new LocatorSessionImpl(this, id);
	}
}
