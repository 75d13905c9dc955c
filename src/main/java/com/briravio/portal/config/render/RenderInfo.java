package com.briravio.portal.config.render;

import com.briravio.portal.config.layout.geometry.Point;
import com.briravio.portal.config.map.background.Background;

/**
 * The settings of a map: its centre, its current scale point (x and y are map units per pixel),
 * the view size in pixels and whether the scale is fixed.
 */
public class RenderInfo {

	private final Background background;
	private Point center;
	private final int extent;
	private final int projection;
	private boolean options;

	public RenderInfo(Background background, Point center, int extent, int projection, boolean options) {
		this.background = background;
		this.center = center;
		this.extent = extent;
		this.projection = projection;
		this.options = options;
	}

	public Background getBackground() {
		return background;
	}

	/**
	 * The current scale point.
	 */
	public Point getCenter() {
		return center;
	}

	/**
	 * The view width in pixels.
	 */
	public int getExtent() {
		return extent;
	}

	/**
	 * The view height in pixels.
	 */
	public int getProjection() {
		return projection;
	}

	/**
	 * Whether the scale is fixed.
	 */
	public boolean getOptions() {
		return options;
	}

	/**
	 * Makes the point the current scale, fixed or not.
	 */
	public void select(Point point, boolean fixed) {
		center = point;
		options = fixed;
	}
}
