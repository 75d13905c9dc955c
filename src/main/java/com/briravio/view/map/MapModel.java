package com.briravio.view.map;

import com.briravio.portal.config.layout.geometry.Point;
import com.briravio.portal.config.map.background.Background;
import com.briravio.portal.config.map.layers.Layer;
import com.briravio.portal.config.render.RenderInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * A map: its settings, its layers in drawing order (free slots are null), and the parameters set
 * on it. Models are kept in the map store (PortalKeys.MAP_STORE) by map id.
 */
public class MapModel {

	private final RenderInfo settings;
	private final LayerSet layerSet;
	private Map featureData;

	/**
	 * @param background the centre
	 * @param center the scale point (map units per pixel, one of PortalKeys.SCALE_POINTS)
	 * @param extent the view width in pixels
	 * @param projection the view height in pixels
	 * @param options whether the scale is fixed
	 */
	public MapModel(Background background, Point center, Layer[] layers, int extent, int projection,
			boolean options) {
		settings = new RenderInfo(background, center, extent, projection, options);
		layerSet = new LayerSet(layers);
	}

	public RenderInfo getSettings() {
		return settings;
	}

	public LayerSet getLayerSet() {
		return layerSet;
	}

	/**
	 * The parameters set on this map, or null when none was set.
	 */
	public Map getFeatureData() {
		return featureData;
	}

	public void setParameter(String key, String value) {
		if (featureData == null) {
			featureData = new HashMap();
		}
		featureData.put(key, value);
	}
}
