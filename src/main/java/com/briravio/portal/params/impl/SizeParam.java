/*
 * A width and height pair read from two map keys, which default to "cw" and "ch" and give the name
 * "WidthAndHeight". Both values stay -1 until a load succeeds.
 */
package com.briravio.portal.params.impl;

import com.briravio.portal.params.ContentItem;
import com.briravio.portal.params.Dimensioned;
import java.util.Map;

public class SizeParam extends ParamBase implements Dimensioned {

	int width, height;
	String widthKey, heightKey;
	
	/**
	 * for use in PlayerParams
	 */
	public SizeParam() {
		this(-1,-1,null,null);
	}
	
	public SizeParam(int aWidth, int aHeight, String aWidthKey, String aHeightKey) {
		name = "WidthAndHeight";
		required = false;

		width = aWidth;
		height = aHeight;
		widthKey = aWidthKey == null ? "cw" : aWidthKey;
		heightKey = aHeightKey == null ? "ch" : aHeightKey;

	    // With the default keys the name stays "WidthAndHeight", which ParamSet.getDimensions
	    // looks up first; SizeParam("dw","dh") is named "WidthAndHeightdwdh". copy passes the
	    // stored keys, so a copy keeps the same name.
	    if ( widthKey != "cw" ) {
	    	name = name+aWidthKey; 	
	    }
	    if ( heightKey != "ch" ) {
	    	name = name+aHeightKey;
	    }
	}
	
	/**
	 * @deprecated use SizeParam(int,int,String,String) instead
	 */
	@Deprecated
	public SizeParam(Object notused, String aWidthKey, String aHeightKey) {
		this(-1,-1,aWidthKey, aHeightKey);
	}
	
	public SizeParam(String aWidthKey, String aHeightKey) {
		this(-1,-1,aWidthKey, aHeightKey);
	}
	
	public boolean setValue(String aValue) {
		return false;
	}

	public boolean load(Map map) {
		
		boolean result = false;
		String sTemp1 = (String)(map.get(widthKey));
		if ( sTemp1 == null ) {
			// Only the default keys fall back to the longer names "briravioWidth" and
			// "briravioHeight".
			if ( "cw".equals( widthKey ) )
				sTemp1 = (String)(map.get("briravioWidth"));
		}

		String sTemp2 = (String)(map.get(heightKey));
		if ( sTemp2 == null ) {
			if ( "ch".equals( heightKey ) )
				sTemp2 = (String)(map.get("briravioHeight"));
		}

		// Both strings must be present and non-empty, and width and height change only after both
		// parse, so a failed load keeps the old pair. For {briravioWidth:"640", ch:"480"} the
		// result is 640 by 480, but an empty "cw" blocks the fallback and the load fails.
		if (sTemp1 != null && sTemp2 != null && sTemp1.length() != 0 && sTemp2.length() != 0 )
		{
			try
			{
				int w = Integer.valueOf(sTemp1);
				int h = Integer.valueOf(sTemp2);
				result = true;
				width = w;
				height = h;
			}
			catch (NullPointerException npe)
			{
			}
			catch (NumberFormatException nfex)
			{
			}
		}
		
		return result;
	}
	
	public ContentItem copy()
	{
		return new SizeParam(width, height, widthKey, heightKey); 
	}
	
	public int getWidth() {
		return width;
	}
	
	public int getHeight() {
		return height;
	}

}
