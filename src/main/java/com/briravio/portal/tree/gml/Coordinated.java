package com.briravio.portal.tree.gml;

/**
 * A geometry whose coordinates are read from a coordinate list.
 */
public interface Coordinated {
	void setCoordinates(float[] x, float[] y, float[] z);
}
