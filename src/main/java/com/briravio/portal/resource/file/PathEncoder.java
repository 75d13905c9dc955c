package com.briravio.portal.resource.file;

import java.net.URI;
import java.net.URISyntaxException;

class PathEncoder
{
	/**
	 * Quotes what a URI path cannot hold: "/a b/é" gives "/a%20b/%C3%A9". A path that cannot be
	 * quoted is returned as is.
	 */
	static String encode(String path)
	{
		try
		{
			return new URI(null, null, path, null).toASCIIString();
		}
		catch (URISyntaxException e)
		{
			return path;
		}
	}
}
