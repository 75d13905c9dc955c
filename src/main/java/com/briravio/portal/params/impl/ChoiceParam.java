package com.briravio.portal.params.impl;

import com.briravio.portal.params.ContentItem;
import java.util.List;
import java.util.Vector;

public class ChoiceParam extends AbstractListParam {
	
	/**
	 * @see AbstractListParam#AbstractListParam(String, boolean)
	 * @param name
	 */	
	public ChoiceParam(String name, boolean required) {
		super(name, required);
	}
	
	/*
	 * @see AbstractListParam#AbstractListParam(String, boolean, List)
	 * @param values
	 */
	public ChoiceParam(String name, boolean required, List values) {
		super(name, required, values);
	}

	/**
	 * @return deep copy of a param
	 */
	public ContentItem copy()
	{
		// A fresh Vector stops later changes to either param's list from reaching the other. The
		// elements are shared.
		return new ChoiceParam(name, required, new Vector(values)); 
	}
}
