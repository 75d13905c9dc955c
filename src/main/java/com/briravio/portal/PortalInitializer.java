package com.briravio.portal;

import com.briravio.portal.config.PortalException;

/**
 * Queued during the locator init, run in the portal's last init.
 */
public interface PortalInitializer {

	void initialize(PortalServices services) throws PortalException;
}
