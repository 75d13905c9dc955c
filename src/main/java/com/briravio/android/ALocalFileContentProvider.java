/*
 * Abstract read-only content provider that serves files from a local root directory supplied by
 * the subclass. getType maps a few file extensions to MIME types. openFile resolves the URI path
 * under the root and, when the file is missing, retries between minified and plain names of CSS
 * and JS files. It then refuses any path that resolves outside the root. Insert, delete, query and
 * update all throw UnsupportedOperationException. The root is fetched once and cached in a static
 * field.
 */
package com.briravio.android;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

abstract public class ALocalFileContentProvider
	extends ContentProvider
{
	/**
	 * Static, so the first instance to open a file fixes the root for every instance and subclass
	 * in the process.
	 */
	private static String rootPath = null;
	
	protected abstract String getRootPath();
	
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("Not supported by this provider");
	}

	@Override
	public String getType(Uri uri) {
		String type = null;
		// Matching is case-insensitive and uses only the URI path, so a query string has no
		// effect; for example, /img/A.PNG gives image/png.
		if(uri.getPath().toLowerCase().endsWith(".svg"))
		{
			type = "image/svg+xml";
		}
		else if(uri.getPath().toLowerCase().endsWith(".css"))
		{
			type = "text/css";
		}
		else if(uri.getPath().toLowerCase().endsWith(".js"))
		{
			type = "text/javascript";
		}
		else if(uri.getPath().toLowerCase().endsWith(".jpg") || uri.getPath().toLowerCase().endsWith(".jpeg"))
		{
			type = "image/jpeg";
		}
		else if(uri.getPath().toLowerCase().endsWith(".png"))
		{
			type = "image/png";
		}
		else if(uri.getPath().toLowerCase().endsWith(".mp3"))
		{
			type = "audio/mpeg";
		}
		else if(uri.getPath().toLowerCase().endsWith(".mp4"))
		{
			type = "video/mp4";
		}
		// Null for any extension not listed above.
		return type;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException("Not supported by this provider");
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		if(rootPath == null)
		{
			rootPath = getRootPath();
		}
		File file = new File(rootPath + uri.getPath());
		if(!file.exists())
		{
			//try to replace all file extension depending on the compression pattern
			if(file.getName().endsWith(".min.css"))
			{
				// The .min checks come first because a .min.css name also ends with .css. A
				// missing /a/s.min.css is retried as /a/s.css, and a missing /a/s.css as
				// /a/s.min.css. replace rewrites every match in the whole path, not only the final
				// extension.
				file = new File(rootPath + uri.getPath().replace(".min.css", ".css"));
			}
			else if(file.getName().endsWith(".min.js"))
			{
				file = new File(rootPath + uri.getPath().replace(".min.js", ".js"));
			}
			else if(file.getName().endsWith(".css"))
			{
				file = new File(rootPath + uri.getPath().replace(".css", ".min.css"));
			}
			else if(file.getName().endsWith(".js"))
			{
				file = new File(rootPath + uri.getPath().replace(".js", ".min.js"));
			}
		}
		// The containment check runs on the final candidate after any fallback. A candidate that
		// still does not exist makes open throw FileNotFoundException.
		return ParcelFileDescriptor.open(requireInsideRoot(String.valueOf(rootPath), file),
		        ParcelFileDescriptor.MODE_READ_ONLY);
	}

	/**
	 * Throws FileNotFoundException unless the file's canonical path equals the canonical root or
	 * lies beneath it. Canonical paths resolve .. segments and symlinks, so root/../etc/x is
	 * rejected. An empty root is treated as the filesystem root.
	 */
	private static File requireInsideRoot(String root, File file) throws FileNotFoundException {
		try {
			String base = new File(root.length() == 0 ? File.separator : root).getCanonicalPath();
			String path = file.getCanonicalPath();
			// Ending the prefix with a separator stops a sibling such as /data/rootx from matching
			// the root /data/root.
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			if (!path.equals(base) && !path.startsWith(prefix)) {
				throw new FileNotFoundException(file.getPath());
			}
		} catch (IOException e) {
			// A failure to canonicalise is reported as not found, so callers see a single
			// exception type.
			throw new FileNotFoundException(file.getPath());
		}
		return file;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		throw new UnsupportedOperationException("Not supported by this provider");
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("Not supported by this provider");
	}
}
