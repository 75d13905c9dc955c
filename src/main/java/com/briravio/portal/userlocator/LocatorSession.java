/*
 * Gives access to one session's position source.
 */
package com.briravio.portal.userlocator;

public interface LocatorSession {
	LocationProvider getPosition();
}
