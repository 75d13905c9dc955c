/*
 * Builds a ParamItem from its string form using a fresh ParamParser, and returns null when parsing
 * fails.
 */
package com.briravio.portal.params;

import com.briravio.portal.params.impl.ParamItem;
import com.briravio.portal.params.impl.ParamParser;

public class ParamFactory {
	public static ParamItem create(String sParam) {
		ParamParser p = new ParamParser();
		if (p.parse(sParam)) {
			return p.item;
		}
		
		return null;
	}
}
