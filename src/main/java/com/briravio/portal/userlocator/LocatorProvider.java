/*
 * Hands out a locator session for a session id.
 */
package com.briravio.portal.userlocator;

public interface LocatorProvider {
	LocatorSession getSession(String sessionId);
}
