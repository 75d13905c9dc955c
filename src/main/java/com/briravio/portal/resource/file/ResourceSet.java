package com.briravio.portal.resource.file;

import com.briravio.portal.resource.GeoModel;

/**
 * The player's file locator: look-and-feel files (lf) and content files (NC), each resolved by
 * the directory the portal attaches. Both stay null until the portal has started.
 */
public class ResourceSet {
	private GeoModel lfResolver = null;
	private GeoModel ncResolver = null;

	public void attachDirectory(DirectoryResource directory) {
		lfResolver = directory;
	}

	public void attachModel(GeoModel model) {
		ncResolver = model;
	}

	public GeoModel getLfResolver() {
		return lfResolver;
	}

	public GeoModel getNcResolver() {
		return ncResolver;
	}
}
