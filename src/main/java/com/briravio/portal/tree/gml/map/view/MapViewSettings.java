package com.briravio.portal.tree.gml.map.view;

import com.briravio.portal.tree.gml.BoundingBox;

/**
 * The map extent from cartoConf (minX, minY, maxX, maxY). Left and right are the x bounds, top
 * and bottom the y bounds.
 */
public class MapViewSettings implements BoundingBox {

	private float minX, maxX, minY, maxY;

	/**
	 * Each array holds {min, max} for one axis; z is not kept.
	 */
	public void setExtent(float[] x, float[] y, float[] z) {
		minX = x[0];
		maxX = x[1];
		minY = y[0];
		maxY = y[1];
	}

	public float getMinX() {
		return minX;
	}

	public float getMaxX() {
		return maxX;
	}

	public float getMinY() {
		return minY;
	}

	public float getMaxY() {
		return maxY;
	}

	public float getBoundsLeft() {
		return minX;
	}

	public float getBoundsTop() {
		return minY;
	}

	public float getBoundsRight() {
		return maxX;
	}

	public float getBoundsBottom() {
		return maxY;
	}
}
