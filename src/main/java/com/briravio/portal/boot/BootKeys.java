package com.briravio.portal.boot;

public interface BootKeys {

	/** Locator key of the MapViewSettings built from cartoConf. */
	String MAP_VIEW_SETTINGS = "portal.mapViewSettings";
}
