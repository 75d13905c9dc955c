package com.briravio.navigation.app.core.boot.impl;

import com.briravio.navigation.units.handlers.Dispatcher;
import com.briravio.navigation.units.handlers.Resolver;
import com.briravio.portal.PortalServices;
import com.briravio.portal.config.PortalConfig;
import com.briravio.portal.data.lookup.LookupResult;
import com.briravio.portal.runtime.PortalRuntime;

/**
 * The application as CcbnAppInitializer stores it under PortalKeys.BOOTSTRAP.
 */
public class AppBootstrap {
	public AppBootstrap(PortalRuntime runtime, String name, LookupResult catalog, Dispatcher dispatcher,
			Resolver resolver, PortalServices services, PortalConfig config) {
	}
}
