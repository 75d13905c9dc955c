package com.briravio.portal.params.impl;

import com.briravio.portal.params.ContentItem;

import java.util.Map;

public abstract class ParamBase implements ContentItem {

	protected String name;
	protected boolean required;

	public String getName() {
		return name;
	}

	/**
	 * The value stored under the param's name is set; an absent one gives false.
	 */
	public boolean load(Map map) {
		String value = (String) map.get(name);
		return value != null && setValue(value);
	}
}
