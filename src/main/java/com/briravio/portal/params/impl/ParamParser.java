package com.briravio.portal.params.impl;

/**
 * Reads slideshow options from a query such as "isFullscreen=true&delay=5".
 */
public class ParamParser {
	public ParamItem item;

	/**
	 * False, and no item, when the query sets neither the delay nor the fullscreen flag.
	 */
	public boolean parse(String query) {
		PlayerParams params = new PlayerParams();
		params.matchesQuery(query);
		if (params.getDelay() == -1 && params.fullscreen.getValue() == null) {
			return false;
		}
		item = new ParamItem();
		item.fullscreen = params.isFullscreen();
		item.delay = params.getDelay() == -1 ? 0 : params.getDelay();
		return true;
	}
}
