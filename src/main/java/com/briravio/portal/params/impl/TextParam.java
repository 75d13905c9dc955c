package com.briravio.portal.params.impl;

import com.briravio.portal.params.ContentItem;

/**
 * Param holding a single string value. Base class for the typed
 * single-value params.
 */

public class TextParam extends ParamBase {
	/**
	 * for subclasses
	 */
	
	protected String value;

	/**
	 * @param name name of the ContentItem to be created
	 * @param required flag telling if the param must be set
	 * all TextParams created with this constructor have value set to null that means it is not set. 
	 */
	public TextParam(String name, boolean required) {
		this.name = name;
		this.required = required;
		this.value = null;
	}
	
	/**
	 * @param name name of a ContentItem
	 * @param required flag telling if the param must be set
	 * @param sValue param's value, null means it is not set.
	 */
	public TextParam(String name, boolean required, String sValue) {
		this.name = name;
		this.required = required;
		// The value is stored without calling isValid. Only setValue validates.
		this.value = sValue;
	}

	/**
	 * An invalid value leaves the current value unchanged and returns false.
	 */
	public boolean setValue(String sValue) {
		if (!isValid(sValue))
			return false;
		value = sValue;
	
		return true;
	}
	
	/**
	 * @return deep copy of a param
	 */
	public ContentItem copy()
	{
		return new TextParam(name, required, value); 
	}

	public boolean isValid(String sValue) {
		return !required || sValue != null && sValue.length() != 0;
	}
	
	/**
	 * Null means the param is unset.
	 */
	public String getValue() {
		return value;
	}
}
