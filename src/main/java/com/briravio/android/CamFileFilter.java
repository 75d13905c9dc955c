/*
 * Accepts directory entries whose names begin with "cam;FAKE;", case-sensitively;
 * tryLoadPositionFile uses it to find replay entries.
 */
package com.briravio.android;

import java.io.File;
import java.io.FilenameFilter;

class CamFileFilter implements FilenameFilter {

	final AbstractLocationProvider olp;

	CamFileFilter(AbstractLocationProvider olp) {
		this.olp = olp;
	}

	@Override
	public boolean accept(File dir, String filename) {
		if (filename.startsWith("cam;FAKE;")) {
			return true;
		} else {
			return false;
		}
	}

}
