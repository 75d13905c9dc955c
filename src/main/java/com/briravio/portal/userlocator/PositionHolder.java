package com.briravio.portal.userlocator;

/**
 * A set of recent positions, newest first: getPosition(0) is the current one.
 */
public interface PositionHolder {
	IPosition getCurrent();

	IPosition getPosition(int which);

	int count();
}
