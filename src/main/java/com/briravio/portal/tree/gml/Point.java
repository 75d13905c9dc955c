package com.briravio.portal.tree.gml;

public interface Point extends Geometry {
	float getX();

	float getY();
}
