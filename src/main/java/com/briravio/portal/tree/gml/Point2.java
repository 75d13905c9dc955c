package com.briravio.portal.tree.gml;

/**
 * A point whose coordinates are set after it is made. It is its own bounds.
 */
public class Point2 implements Point, BoundingBox {
	protected float x, y;

	public void setCoordinates(float x, float y, float z) {
		this.x = x;
		this.y = y;
	}

	public int getType() {
		return POINT;
	}

	public BoundingBox getBounds() {
		return this;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getMinX() {
		return x;
	}

	public float getMinY() {
		return y;
	}

	public float getMaxX() {
		return x;
	}

	public float getMaxY() {
		return y;
	}
}
