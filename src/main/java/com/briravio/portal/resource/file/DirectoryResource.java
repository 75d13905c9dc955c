/*
 * Opens files beneath a base directory and resolves names to paths rooted at the trailing part of
 * that base, with uriPrefix in front for URIs. Resolved names are stored in the inherited cache
 * map, which the parent constructor creates only when cache is true.
 */
package com.briravio.portal.resource.file;

import com.briravio.portal.resource.GeoModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public  class DirectoryResource extends FileResource implements ResourceAccess, GeoModel
{
	protected String uriPrefix = ".";
	private int rootPos;
	private String rootUri;

	public DirectoryResource(String base, String prefix, boolean cache, int rootPos)
	{
		// A trailing separator is dropped first, so "/srv/data/maps/" becomes "/srv/data/maps".
		super(base.endsWith("/") || base.endsWith("\\") ? base.substring(0, base.length()-1) : base, prefix, cache);
		// rootPos is the index of the separator before the root: with "/srv/data/maps" and rootPos
		// 9, the substring starts at 10 and rootUri is "/maps".
		this.rootPos = rootPos + 1;
		rootUri = "/" + basePath.substring(this.rootPos);
	}

	public DirectoryResource(String base, boolean cache, int rootPos)
	{
		super(base.endsWith("/") || base.endsWith("\\") ? base.substring(0, base.length()-1) : base, cache);
		this.rootPos = rootPos + 1;
		rootUri = "/" + basePath.substring(this.rootPos);
	}
	
	private String toRootedUri(String path)
	{
		// Backslashes become forward slashes after joining, so "icons/a.png" gives
		// "/maps/icons/a.png" on every platform.
		String rootedPath = rootUri + (path.startsWith("/") || path.startsWith("\\") ? path : File.separator + path);
		return normalizeSlashes(rootedPath);
	}
	
	
	@Override
	public InputStream openStream(String path) throws FileNotFoundException
	{
		String relPath = path.startsWith("/") || path.startsWith("\\") ? path : File.separator + path;
		File file = new File(basePath + relPath);

		return new FileInputStream(file);
	}
	
	@Override
	public String resolveUri(String name, boolean asUri)
	{
		CacheEntry entry = (CacheEntry) cache.get(name);
		if (entry == null)
		{
			entry = new CacheEntry();
			entry.path = toRootedUri(name);
			entry.uri = entry.path == null ? null : uriPrefix + entry.path;
			cache.put(name, entry);
		}
		
		return asUri ? entry.uri : entry.path;
	}
	
	@Override
	public String getAbsolutePath2(String path)
	{
		String relPath = path.startsWith("/") || path.startsWith("\\") ? path : File.separator + path;
		File file = new File(basePath + relPath);
		return file.getAbsolutePath().replace('\\', '/');
	}
	
	protected String normalizeSlashes(String str)
	{
		return str.replace('\\', '/');
	}
}
