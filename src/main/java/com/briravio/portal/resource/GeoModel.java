package com.briravio.portal.resource;

/**
 * A GeoMap whose names also resolve to a path, or to a URI when asUri is true (null when it cannot
 * be resolved).
 */
public interface GeoModel extends GeoMap
{
	String resolveUri(String name, boolean asUri);
}
