package com.briravio.portal;

public interface PortalResetListener {

	void onPortalReset(PortalServices services);
}
