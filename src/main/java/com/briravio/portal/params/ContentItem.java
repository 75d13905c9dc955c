package com.briravio.portal.params;

import java.util.Map;

/**
 * One named param of a ParamContainer.
 */
public interface ContentItem {

	String getName();

	/**
	 * Takes the param's value from the map of query values; false when it is absent or refused.
	 */
	boolean load(Map map);

	boolean setValue(String value);

	ContentItem copy();
}
