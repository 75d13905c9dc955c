package com.briravio.view.map;

import com.briravio.portal.config.map.layers.Layer;

/**
 * The layers of a map, in drawing order.
 */
public class LayerSet {

	private Layer[] layers;

	public LayerSet(Layer[] layers) {
		this.layers = layers;
	}

	public Layer[] getLayers() {
		return layers;
	}

	public void setLayers(Layer[] layers) {
		this.layers = layers;
	}

	public void clearLayers() {
		layers = new Layer[0];
	}
}
