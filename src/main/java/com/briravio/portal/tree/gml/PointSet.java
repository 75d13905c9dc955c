package com.briravio.portal.tree.gml;

public interface PointSet extends Geometry {
	int getPointCount();

	float getX(int index);

	float getY(int index);
}
