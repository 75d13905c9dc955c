/*
 * Text param that only accepts strings that Integer.parseInt can read.
 */
package com.briravio.portal.params.impl;

import com.briravio.portal.params.ContentItem;

public class IntParam extends TextParam {
	/**
	 * @see TextParam#TextParam(String, boolean)
	 * @param name
	 */
	public IntParam(String name, boolean required) {
		super(name, required);
	}
	
	/**
	 * @see TextParam#TextParam(String, boolean, String)
	 * @param name
	 */
	public IntParam(String name, boolean required, String sValue) {
		super(name, required, !isInteger(sValue) ? null : sValue);
	}
	
	/**
	 * Integer.parseInt also throws NumberFormatException for null, so null counts as not an
	 * integer and the constructor stores it as unset.
	 */
	protected static boolean isInteger(String s) {
		boolean isValid = false;
		try {
			Integer.parseInt(s);
			isValid = true;
		}
		catch(NumberFormatException e) {
		}

		return isValid;
	}
		
	public ContentItem copy() {
		return new IntParam(name, required, value);
	}
	
	/**
	 * Replaces TextParam's check, so the inherited setValue rejects null and empty strings even
	 * when the param is not required.
	 */
	public boolean isValid(String sValue) {
		return isInteger(sValue);
	}
	
	public int getInt() {
		// Returns -1 both when unset and when "-1" is stored.
		return value == null ? -1 : Integer.parseInt(value);
	}
}
