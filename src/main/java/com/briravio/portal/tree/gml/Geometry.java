package com.briravio.portal.tree.gml;

/**
 * A shape of a document. getType tells which kind it is.
 */
public interface Geometry {
	/** A {@link Point}. */
	int POINT = 0;

	int getType();

	BoundingBox getBounds();
}
