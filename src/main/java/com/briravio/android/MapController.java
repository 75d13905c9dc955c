package com.briravio.android;

/**
 * Receives the map actions pages send: requests, and "UMAP..."/"UAR..." map updates.
 */
public interface MapController {

	void request(String url, Object params, boolean push);

	void updateMap(String target);

	void updateArea(String target);

}
