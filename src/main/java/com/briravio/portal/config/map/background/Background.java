package com.briravio.portal.config.map.background;

/**
 * The centre of a map, in map coordinates.
 */
public abstract class Background {

	public abstract double getX();

	public abstract double getY();
}
