package com.briravio.portal.tree.gml;

public interface BoundingBox {
	float getMinX();

	float getMinY();

	float getMaxX();

	float getMaxY();
}
