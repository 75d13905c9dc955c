package com.briravio.portal.tree.gml;

public interface GeometryCollection extends Geometry {
	int getCount();

	Geometry getGeometry(int index);
}
