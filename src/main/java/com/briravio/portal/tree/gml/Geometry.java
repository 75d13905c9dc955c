package com.briravio.portal.tree.gml;

/**
 * A shape of a document. getType tells which kind it is.
 */
public interface Geometry {
	/** A {@link Point}. */
	int POINT = 0;
	/** A {@link PointSet} or a {@link Polyline}. */
	int POINT_SET = 1;
	/** A polygon: a {@link GeometryList} of rings. */
	int POLYGON = 3;
	/** A {@link GeometryCollection} of points. */
	int POINT_COLLECTION = 6;

	int getType();

	BoundingBox getBounds();
}
