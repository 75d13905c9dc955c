package com.briravio.portal.params.impl;

import com.briravio.portal.params.ContentItem;
import java.util.List;

public class ListParam extends AbstractListParam {
	
	/**
	 * @see AbstractListParam#AbstractListParam(String, boolean)
	 */
	public ListParam(String name, boolean required) {
		super(name, required);
	}

	/**
	 * @see AbstractListParam#AbstractListParam(String, boolean, List)
	 */
	public ListParam(String name, boolean required, List values) {
		super(name, required, values);
	}

	/**
	 * @return deep copy of a param
	 */
	public ContentItem copy()
	{
		// A new Vector keeps the copy's list independent of this one. The elements themselves are
		// shared.
		return new ListParam(name, required, new java.util.Vector(values)); 
	}
}
