/*
 * Carries the map and GPS position transformers that DelayedStartTask installs on a provider.
 */
package com.briravio.android;

import com.briravio.portal.geotransform.IGeoTransformer;
import com.briravio.portal.userlocator.gps.IGPSPositionGeoTransformer;

public class TransformerPair {

	public IGeoTransformer geoTransformer;
	public IGPSPositionGeoTransformer positionTransformer;

}
