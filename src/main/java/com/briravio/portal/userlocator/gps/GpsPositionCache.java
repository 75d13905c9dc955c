package com.briravio.portal.userlocator.gps;

import com.briravio.portal.userlocator.IPosition;
import com.briravio.portal.userlocator.PositionHolder;

/**
 * Ring of the last positions given to update, newest at 0.
 */
class GpsPositionCache implements PositionHolder {
	private final GPSPosition[] positions;
	private int newest = -1;
	private int count = 0;

	GpsPositionCache(int capacity) {
		positions = new GPSPosition[Math.max(capacity, 1)];
	}

	synchronized void update(GPSPosition position) {
		newest = (newest + 1) % positions.length;
		positions[newest] = position;
		if (count < positions.length) {
			count++;
		}
	}

	@Override
	public synchronized IPosition getCurrent() {
		return count == 0 ? null : positions[newest];
	}

	@Override
	public synchronized IPosition getPosition(int which) {
		return which < 0 || which >= count ? null : positions[(newest - which + positions.length) % positions.length];
	}

	@Override
	public synchronized int count() {
		return count;
	}
}
