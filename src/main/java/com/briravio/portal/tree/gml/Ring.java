package com.briravio.portal.tree.gml;

/**
 * A closed polyline, the border of a polygon.
 */
public interface Ring extends Polyline {
}
