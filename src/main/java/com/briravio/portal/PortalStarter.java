package com.briravio.portal;

public interface PortalStarter {

	void start(PortalServices services);
}
