/*
 * Converts geographic coordinates to projected ones. A Molodenski step first shifts them by dx -1,
 * dy -1, dz 1 between the two ellipsoids. A Transverse Mercator projection (central meridian
 * -70.5, scale 0.9999, false easting 304800) follows. The source is labelled EPSG:4326 and the
 * target EPSG:32187, and the class serves GPSPosition callers through IGPSPositionGeoTransformer.
 */
package com.briravio.geo.preset;

import com.briravio.geo.base.BaseGeoTransformer;
import com.briravio.portal.userlocator.gps.IGPSPositionGeoTransformer;

public class Wgs84ToMtmTransformer extends BaseGeoTransformer  implements IGPSPositionGeoTransformer{

	private final static String MT_WGS84_TO_MTM_QC = "CONCAT_MT[" + 
			  "PARAM_MT[\"Molodenski\", " + 
			  "PARAMETER[\"dim\", 2], " + 
			  "PARAMETER[\"dx\", -1.0], " + 
			  "PARAMETER[\"dy\", -1.0], " + 
			  "PARAMETER[\"dz\", 1.0], " + 
			  "PARAMETER[\"src_semi_major\", 6378137.0], " + 
			  "PARAMETER[\"src_semi_minor\", 6356752.314245179], " + 
			  "PARAMETER[\"tgt_semi_major\", 6378137.0], " + 
			  "PARAMETER[\"tgt_semi_minor\", 6356752.314140356]], " + 

			  "PARAM_MT[\"Transverse_Mercator\", " + 
			  "PARAMETER[\"semi_major\", 6378137.0], " + 
			  "PARAMETER[\"semi_minor\", 6356752.314140356], " + 
			  "PARAMETER[\"central_meridian\", -70.5], " + 
			  "PARAMETER[\"latitude_of_origin\", 0.0], " + 
			  "PARAMETER[\"scale_factor\", 0.9999], " + 
			  "PARAMETER[\"false_easting\", 304800.0], " + 
			  "PARAMETER[\"false_northing\", 0.0]]] ";
			
	public Wgs84ToMtmTransformer() {
		super(MT_WGS84_TO_MTM_QC, "EPSG:4326", "EPSG:32187");
	}
}
