package com.briravio.portal.tree.gml;

public interface Polyline extends PointSet {
}
