package com.briravio.portal.config.map.background;

/**
 * The map's initial centre: the origin of the map coordinates, where the map plugin starts.
 */
public class PlainBackground extends Background {

	public double getX() {
		return 0;
	}

	public double getY() {
		return 0;
	}
}
