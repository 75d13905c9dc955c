package com.briravio.portal.config.map.layers;

/**
 * A layer of a map. ACCESS_KEY names the request parameter that gives the zoom a page is asked
 * at, the finest or the coarsest scale.
 */
public abstract class Layer {

	public static final String ACCESS_KEY = "zoomLevel";
	public static final String FINEST_RULE = "finest";
	public static final String COARSEST_RULE = "coarsest";
	/** Map parameter and request parameter of the map's centre, and its value when none is asked. */
	public static final String CENTER_PARAM = "center";
	public static final String DEFAULT_CENTER = "initial";
	/** Map parameter of the POI a map shows. */
	public static final String poiIdKey = "poiId";

	protected final String name;

	protected Layer(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
