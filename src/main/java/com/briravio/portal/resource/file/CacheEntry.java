package com.briravio.portal.resource.file;

/**
 * A resolved name: its path and its URI.
 */
class CacheEntry
{
	String path;
	String uri;
}
