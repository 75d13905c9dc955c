package com.briravio.portal.userlocator.gps;

public interface IGPSPositionGeoTransformer {
	String to();

	void transform(GPSPosition position);
}
