package com.briravio.view.map;

import com.briravio.portal.data.Collectable;

/**
 * Which map a view shows: the map id in the map store, the layer asked for, and the scale in map
 * units per pixel (none when negative).
 */
public class MapSpec implements Collectable {

	private final String id;
	private final String layer;
	private final Float mpp;

	public MapSpec(String id, String layer, float mpp) {
		this.id = id;
		this.layer = layer;
		this.mpp = mpp < 0 ? null : new Float(mpp);
	}

	public MapSpec(String id, String layer) {
		this(id, layer, -1f);
	}

	public String getId() {
		return id;
	}

	public String getLayer() {
		return layer;
	}

	/**
	 * The scale, or null when none was given.
	 */
	public Float getMpp() {
		return mpp;
	}
}
