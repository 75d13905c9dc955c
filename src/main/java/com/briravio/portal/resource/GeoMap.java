package com.briravio.portal.resource;

import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Files opened by name.
 */
public interface GeoMap
{
	InputStream openStream(String name) throws FileNotFoundException;
}
