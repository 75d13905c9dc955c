package com.briravio.portal;

/**
 * Told once the portal has finished its last init.
 */
public interface PortalListener {

	void onPortalReady(PortalServices services);
}
