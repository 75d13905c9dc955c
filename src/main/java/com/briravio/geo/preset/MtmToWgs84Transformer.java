/*
 * Converts projected coordinates to geographic ones. The definition undoes a Transverse Mercator
 * projection (central meridian -70.5, scale 0.9999, false easting 304800), turns the ellipsoid
 * result into geocentric coordinates, and shifts them by dx 1, dy 1, dz -1. It then converts back
 * on an ellipsoid with a slightly different semi-minor axis. The source is labelled EPSG:32187 and
 * the target EPSG:4326.
 */
package com.briravio.geo.preset;

import com.briravio.geo.base.BaseGeoTransformer;
import com.briravio.portal.geotransform.IGeoTransformer;

public class MtmToWgs84Transformer extends BaseGeoTransformer  implements IGeoTransformer  {

	private final static String MT_MTM_TO_WGS84_QC = "CONCAT_MT["+
			"INVERSE_MT[PARAM_MT[\"Transverse_Mercator\", "+
			"PARAMETER[\"semi_major\", 6378137.0], "+
			"PARAMETER[\"semi_minor\", 6356752.314140356], "+
			"PARAMETER[\"central_meridian\", -70.5], "+
			"PARAMETER[\"latitude_of_origin\", 0.0], "+
			"PARAMETER[\"scale_factor\", 0.9999], "+
			"PARAMETER[\"false_easting\", 304800.0], "+
			"PARAMETER[\"false_northing\", 0.0]]], "+

			"PARAM_MT[\"Ellipsoid_To_Geocentric\", "+
			"PARAMETER[\"dim\", 2], "+
			"PARAMETER[\"semi_major\", 6378137.0], "+
			"PARAMETER[\"semi_minor\", 6356752.314140356]], "+

			"PARAM_MT[\"Geocentric translations\", "+
			"PARAMETER[\"dx\", 1.0], "+
			"PARAMETER[\"dy\", 1.0], "+
			"PARAMETER[\"dz\", -1.0]], "+

			"PARAM_MT[\"Geocentric_To_Ellipsoid\", "+
			"PARAMETER[\"dim\", 2], "+
			"PARAMETER[\"semi_major\", 6378137.0], "+
			"PARAMETER[\"semi_minor\", 6356752.314245179]]] ";


	public MtmToWgs84Transformer() {
		super(MT_MTM_TO_WGS84_QC, "EPSG:32187", "EPSG:4326");
	}

}
