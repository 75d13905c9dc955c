package com.briravio.portal.config.render.layer;

/**
 * A layer of a map. ACCESS_KEY names the request parameter that gives the zoom a page is asked
 * at, the finest or the coarsest scale.
 */
public interface LayerEntry {

	String ACCESS_KEY = "zoomLevel";
	String FINEST_RULE = "finest";
	String COARSEST_RULE = "coarsest";
}
