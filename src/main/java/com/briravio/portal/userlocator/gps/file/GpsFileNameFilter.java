/*
 * Accepts names ending in gps.txt or gps.zip, which FileLocationFinder prefers when a directory
 * holds several text or zip files.
 */
package com.briravio.portal.userlocator.gps.file;

import java.io.File;
import java.io.FilenameFilter;

class GpsFileNameFilter implements FilenameFilter { 
	final FileLocationFinder owner;

	GpsFileNameFilter(FileLocationFinder owner) {
		this.owner = owner;
	}

	@Override
	public boolean accept(File dir, String name) {
		return name.endsWith("gps.txt") | name.endsWith("gps.zip"); 
	}   
}
