/*
 * Snapshot of positions in transformed coordinates; transformation runs on copies, so the
 * history's own objects keep their raw values. One constructor wraps a single start point and
 * marks the holder valid. The other copies the newest count entries from a GpsPositionHistory and
 * marks it not valid. Copies keep the runtime type, so satellite data is carried along.
 */
package com.briravio.portal.userlocator.gps;

import com.briravio.portal.userlocator.IPosition;
import com.briravio.portal.userlocator.MutablePosition;
import com.briravio.portal.userlocator.PositionHolder;

class GpsPositionHolder implements PositionHolder {
	final IGPSPositionGeoTransformer transformer;
	final int count;
	final boolean valid;
	GPSPosition[] history = null;
	GPSPosition current = null;
	GpsPositionHolder(IGPSPositionGeoTransformer proj, float longitude, float latitude) {
		transformer = proj;
		count = 1;
		current = new GPSPosition(longitude, latitude);
		valid = true;
	}
	GpsPositionHolder(IGPSPositionGeoTransformer proj, int number, GpsPositionHistory positionHistory) {
		transformer = proj;
		this.count = number;
		valid = false;
		// A count of 0 leaves current null, and getCurrent then returns null.
		if (this.count != 0) {
			synchronized (positionHistory) {
				// Copies keep the entry's runtime type; for satellite entries the satellites array
				// itself is shared, not duplicated.
				if (!(positionHistory.first() instanceof MutablePosition)) {
					current = new GPSPosition();
					current.copyFrom(positionHistory.first());		
				} else {
					current = new GpsPositionWithSatellites();
					((GpsPositionWithSatellites)current).copyFrom((GpsPositionWithSatellites)positionHistory.first());		
				}
				transformer.transform(current);
				if (this.count > 1) {
					this.history = new GPSPosition[this.count];
					// history[0] stays null because the newest entry lives in current. Entries 1
					// to count-1 come from the same positions in the history, which must have at
					// least count slots.
					for (int i = 1; i < this.count; i++) {
						if (!(positionHistory.get(i) instanceof MutablePosition)) {
							this.history[i] = new GPSPosition(positionHistory.get(i));
						} else {
							this.history[i] = new GpsPositionWithSatellites((GpsPositionWithSatellites)positionHistory.get(i));
						}
						transformer.transform(this.history[i]);
					}
				}
			}
		}
	}
	
	@Override
	public IPosition getCurrent() {
		return count == 0? null: current;
	}
	@Override
	public IPosition getPosition(int which) {
		// Index 0 maps to current and other indexes read history. history is null when count is 1,
		// so any other index then throws.
		return which == 0? current: history[which];
	}
	/**
	 * Replaces only current with a transformed copy; count and history stay as built.
	 */
	final void update(GPSPosition position) {
		if (!(position instanceof MutablePosition)) {
			current = new GPSPosition();
			current.copyFrom(position);		
		} else {
			current = new GpsPositionWithSatellites();
			((GpsPositionWithSatellites)current).copyFrom((GpsPositionWithSatellites)position);		
		}
		transformer.transform(current);
	}
	@Override
	public int count() {
		return count;
	}
	final boolean isValid() {
		return valid;
	}
}
