package com.briravio.portal.params.impl;

import com.briravio.portal.params.ContentItem;

public class FragmentStringParam extends FragmentParam {
	/**
	 * @see TextParam#TextParam(String, boolean)
	 * @param name
	 */
	public FragmentStringParam(String name, boolean required) {
		super(name, required);
	}
	
	/**
	 * @see TextParam#TextParam(String, boolean, String)
	 * @param name
	 */
	public FragmentStringParam(String name, boolean required, String sValue) {
		super(name, required, sValue);
	}
	
	/**
	 * @return deep copy of a param
	 */
	public ContentItem copy()
	{
		// The value passes through the constructor unchanged, so FragmentParam's marker stripping
		// is not applied to the copy.
		return new FragmentStringParam(name, required, value); 
	}
}
