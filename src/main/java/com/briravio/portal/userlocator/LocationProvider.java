package com.briravio.portal.userlocator;

/**
 * Source of user positions; getName gives the code of the coordinate system they are in.
 */
public interface LocationProvider {
	void stop();

	PositionHolder getPosition(int n);

	String getName();
}
