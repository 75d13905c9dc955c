package com.briravio.portal;

/**
 * Told once the initializers have run and the services can be used.
 */
public interface ServicesListener {

	void onServicesAvailable(PortalServices services);
}
