package com.briravio.portal.params.impl;

import com.briravio.portal.params.ContentItem;

public class BooleanParam extends TextParam {
	/**
	 * @see TextParam#TextParam(String, boolean)
	 * @param name
	 */
	public BooleanParam(String name, boolean required) {
		super(name, required);
	}
	
	/**
	 * @see TextParam#TextParam(String, boolean, String)
	 * @param name
	 */
	public BooleanParam(String name, boolean required, String value) {
		// A value other than "true" or "false" (any case) is stored as null, which means unset.
		super(name, required, !isBooleanString(value) ? null : value);
	}
	
	protected static boolean isBooleanString(String s) {
		boolean isValid = false;

		// both "True" and true should be valid inputs 
		if ( s != null ) {
			if ( "true".equalsIgnoreCase(s) ||
				 "false".equalsIgnoreCase(s) )
				isValid = true;
		}
		return isValid;
	}
	
	public ContentItem copy() {
		return new BooleanParam(name, required, value);
	}

	public boolean isValid(String s) {
		return isBooleanString(s);
	}

	/**
	 * 
	 * @return true is value is "true"
	 */
	public boolean isTrue() {
		// Null or anything but "true" counts as false, so "TRUE" is true and "yes" is false.
		return value != null && "true".equalsIgnoreCase(value);
	}
}
