package com.briravio.portal.layout.map.layers;

/**
 * Names of the layers whose POI clicks open an info page.
 */
public interface LayerNames {

	String MAP_INFO_LAYER = "mapInfo";

	String SVG_INFO_LAYER = "svgInfo";
}
