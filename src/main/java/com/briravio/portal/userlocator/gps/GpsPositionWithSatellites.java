/*
 * Position that also carries satellite ids and pdop and vdop values. It implements
 * MutablePosition, which history and holder code check so they copy it with its extra fields.
 */
package com.briravio.portal.userlocator.gps;

import com.briravio.portal.userlocator.MutablePosition;

public class GpsPositionWithSatellites extends GPSPosition implements MutablePosition {
	public String[] satellites;
	float pdop;
	float vdop;
	public GpsPositionWithSatellites() {
		satellites = new String[12];
	}
	public GpsPositionWithSatellites(GpsPositionWithSatellites data) {
		copyFrom(data);
	}
	final void copyFrom(GpsPositionWithSatellites data) {
		this.x = data.x;
		this.y = data.y;
		this.z = data.z;
		this.timeText  = data.timeText;
		this.dateText = data.dateText;
		this.hdop = data.hdop;
		// Shares the source's satellites array, so changes to its entries show in both objects.
		this.satellites = data.satellites;
		this.pdop = data.pdop;
		this.vdop = data.vdop;
	}
	
	final void setSatellites(String[] sats, float pDop, float vDop) {
		satellites = sats;
		pdop = pDop;
		vdop = vDop;
	}
	
	@Override
	public String toString() {
		// Unlike GPSPosition.toString this always formats the date, so timeText and dateText must
		// both be set.
		StringBuffer data = new StringBuffer(25).append("X=\"").append(x)
        .append("\" Y=\"").append(y)
        .append("\" Z=\"").append(z)
        .append("\" Date=\"").append(_formatter.format(getDate()))
        .append("\" hdop=\"").append(hdop)
        .append("\" pdop=\"").append(pdop)
        .append("\" vDop=\"").append(vdop)
        .append("\" ID Satellites in use: \"");
		// Reads exactly twelve slots, skipping null ones; an array shorter than twelve passed to
		// setSatellites makes this throw.
		for (int i = 0; i < 12; i++) {
			if (satellites[i] != null) {
				data.append(satellites[i]);
				data.append("; ");
			}
		}
		data.append("\"");
		return data.toString();
	}
}
