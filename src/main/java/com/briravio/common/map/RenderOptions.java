package com.briravio.common.map;

/**
 * Options of a map rendering, given to the renderer in its context: the map id and four flags,
 * the last telling whether the page is styled.
 */
public class RenderOptions {

	public RenderOptions(String mapId, boolean first, boolean second, boolean third, boolean useStyle) {
	}
}
