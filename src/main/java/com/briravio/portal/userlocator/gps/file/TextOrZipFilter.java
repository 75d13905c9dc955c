/*
 * Accepts names ending in .txt or .zip, which FileLocationFinder uses to list replay candidates in
 * a directory.
 */
package com.briravio.portal.userlocator.gps.file;

import java.io.File;
import java.io.FilenameFilter;

class TextOrZipFilter implements FilenameFilter {
	final FileLocationFinder owner;

	TextOrZipFilter(FileLocationFinder owner) {
		this.owner = owner;
	}

	@Override
	public boolean accept(File dir, String name) {
		return name.endsWith(".txt") | name.endsWith(".zip");
	} 
}
