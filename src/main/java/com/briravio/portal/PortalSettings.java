package com.briravio.portal;

import com.briravio.portal.config.PortalConfig;

/**
 * What the portal offers: a document type has an info page when the config has a view for it,
 * and a level can be shown at the finest or the coarsest scale when the model has a page for it.
 */
public class PortalSettings {

	private final PortalServices services;

	public PortalSettings(PortalServices services) {
		this.services = services;
	}

	public boolean isInfoEnabled(int type) {
		return ((PortalConfig) services.get(PortalKeys.CONFIG)).getViewFactory(type) != null;
	}

	public boolean allowsFine(int level) {
		return services.getModel().getPage(level) != null;
	}

	public boolean allowsCoarse(int level) {
		return services.getModel().getPage(level) != null;
	}
}
