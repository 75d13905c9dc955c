package com.briravio.portal.resource.file;

import com.briravio.portal.resource.GeoModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class FileResource implements ResourceAccess, GeoModel
{
	protected static String filePrefix = "file://";
	protected Map cache = null;
	protected Map canonicalCache = null;
	
	protected String basePath;
	protected String urlPrefix;
	
	public FileResource(String base, String prefix, boolean cache)
	{
		this(base, prefix, cache, false);
	}
	
	public FileResource(String base, String prefix, boolean cache, boolean canCache)
	{
		basePath = base;
		urlPrefix = prefix;
		
		// Creates the base directory and any missing parents when it is absent.
		File baseDir = new File(base);
		if (!baseDir.exists())
		{
			baseDir.mkdirs();
		}
		
		if (cache)
		{
			this.cache = new HashMap();
		}
		
		if (canCache)
		{
			canonicalCache = new HashMap();
		}
	}
	
	public FileResource(String base, boolean cache)
	{
		this(base, cache, false);
	}
	
	public FileResource(String base, boolean cache, boolean canCache)
	{
		this(base, null, cache, canCache);
	}
	
	@Override
	public InputStream openStream(String path) throws FileNotFoundException
	{
		// A name without a leading separator gets one, so "a.png" and "/a.png" both open basePath
		// + "/a.png".
		String relPath = path.startsWith("/") || path.startsWith("\\") ? path : File.separator + path;
		File file = new File(basePath + relPath);

		return new FileInputStream(file);
	}

	@Override
	public String resolveUri(String name, boolean asUri)
	{
		CacheEntry entry;
		String result;
		if (cache == null)
		{
			result = resolvePath(name, asUri, false);
		}
		else
		{
			entry = (CacheEntry) cache.get(name);
			if (entry == null)
			{
				entry = new CacheEntry();
				// Resolves the plain path once and builds the URI from it, so one entry serves
				// both asUri values. A null path is cached as well and gives a null URI.
				entry.path = resolvePath(name, false, false);
				entry.uri = entry.path == null ? null : filePrefix + entry.path;
				cache.put(name, entry);
			}
			result = asUri ? entry.uri : entry.path;
		}
		return result;
	}
	
	protected String resolvePath(String name, boolean asUri, boolean canonical)
	{
		// getCanonicalPath resolves "." and ".." segments, so "../x" under "/srv/data" gives
		// "/srv/x". An IOException leaves null, and canonical true passes the path through
		// PathEncoder.encode.
		String relPath = name.startsWith("/") || name.startsWith("\\") ? name : File.separator + name;
		File file = new File(basePath + relPath);
		
		// stays null if the canonical path cannot be determined
		String path = null;
		try
		{
			path = (asUri ? filePrefix : "") + 
					(canonical ? PathEncoder.encode(file.getCanonicalPath().replace('\\', '/')) : file.getCanonicalPath().replace('\\', '/'));
		}
		catch (IOException ioe)
		{
		}
		
		return path;
	}
	
	public String getAbsolutePath2(String path)
	{
		// Unlike resolvePath, this keeps "." and ".." segments and only turns backslashes into
		// slashes.
		String relPath = path.startsWith("/") || path.startsWith("\\") ? path : File.separator + path;
		File file = new File(basePath + relPath);
		return file.getAbsolutePath().replace('\\', '/');
	}
	
	public String toUrl(String path)
	{
		return urlPrefix + path;
	}

}
