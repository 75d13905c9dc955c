package com.briravio.portal.params.impl;

import com.briravio.portal.params.ContentItem;
import java.util.List;
import java.util.Vector;

public class MultiValueParam extends AbstractListParam {
	
	/**
	 * @see AbstractListParam#AbstractListParam(String, boolean)
	 */	
	public MultiValueParam(String name, boolean required) {
		super(name, required);
	}
	
	/*
	 * @see AbstractListParam#AbstractListParam(String, boolean, List)
	 */
	public MultiValueParam(String name, boolean required, List values) {
		super(name, required, values);
	}

	/**
	 * @return deep copy of a param
	 */
	public ContentItem copy()
	{
		// A fresh Vector keeps adds or clears on either param from affecting the other. The
		// elements are shared.
		return new MultiValueParam(name, required, new Vector(values)); 
	}
}
