package com.briravio.common.map;

/**
 * Options of a map rendering, given to the renderer in its context: the map id and four flags,
 * the last telling whether the page is styled.
 */
public class RenderOptions {

	public final String mapId;
	public final boolean first;
	public final boolean second;
	public final boolean third;
	public final boolean useStyle;

	public RenderOptions(String mapId, boolean first, boolean second, boolean third, boolean useStyle) {
		this.mapId = mapId;
		this.first = first;
		this.second = second;
		this.third = third;
		this.useStyle = useStyle;
	}
}
