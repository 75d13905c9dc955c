package com.briravio.portal.userlocator;

import com.briravio.portal.userlocator.gps.PositionProvider;

/**
 * One of the portal's locators, by the position provider it reads.
 */
public interface Locator {
	PositionProvider getPositionProvider();
}
