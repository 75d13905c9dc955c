package com.briravio.portal.tree.gml;

/**
 * A list of geometries
 *
 */
public interface GeometryList extends Geometry{

	/**
	 * Get the first geometry in the list.
	 * @return the first geometry
	 */
	Ring getFirst();
	
	/**
	 * @param index the position in the list
	 * @return the geometry at the specific position
	 */
	Ring getGeometry(int index);
	
	/**
	 * @return the length of this list
	 */
	int getCount();
}
