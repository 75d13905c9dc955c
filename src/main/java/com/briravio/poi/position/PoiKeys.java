package com.briravio.poi.position;

import com.briravio.portal.codes.RequestCodeProvider;

/**
 * This interface holds service locator keys.
 */
public interface PoiKeys
{

	/**
	 * This key identifies the PositionListener notified of the position
	 * of a shown POI.
	 */
	String poiKey = RequestCodeProvider.nextCode();
}
