package com.briravio.portal.config.map.center;

import com.briravio.portal.config.map.background.Background;

/**
 * A centre given by its coordinates.
 */
public class PointCenter extends Background {

	private final double x;
	private final double y;

	public PointCenter(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}
}
