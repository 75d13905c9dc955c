package com.briravio.portal;

public interface SessionListener {

	void onSessionStart(PortalServices services);
}
