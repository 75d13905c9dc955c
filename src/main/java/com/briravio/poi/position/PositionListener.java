package com.briravio.poi.position;

/**
 * Notified of the position of a shown POI.
 */

public interface PositionListener
{
	/**
	 * Called with the POI key and the x and y of its point geometry.
	 */
	void onPositionChanged(String id,float x,float y);
}
