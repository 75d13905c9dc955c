/*
 * Abstract text param whose stored value is cut out from between fragment markers.
 */
package com.briravio.portal.params.impl;

public abstract class FragmentParam extends TextParam {
	/**
	 * @see TextParam#TextParam(String, boolean)
	 * @param name
	 */
	public FragmentParam(String name, boolean required) {
		super(name, required);
	}
	
	/**
	 * @see TextParam#TextParam(String, boolean, String)
	 * @param name
	 */
	public FragmentParam(String name, boolean required, String sValue) {
		super(name, required, sValue);
	}
	
	public boolean setValue(String sValue)
	{
		if (sValue == null)
			value = null;
		else
		{
			// Markers are searched anywhere in the string, so "x#SUB_FRAGMENT#abc#EOFSF#y" is
			// stored as "abc". isValid is not consulted, so true is returned for any input, and
			// null clears the value.
			int markerPos = sValue.indexOf("#SUB_FRAGMENT#");
			
			if (markerPos != -1)
				sValue = sValue.substring(markerPos + "#SUB_FRAGMENT#".length());
			
			markerPos = sValue.indexOf("#EOFSF#");
			value = markerPos == -1 
				  ? sValue
				  : sValue.substring(0, markerPos);
		}
		
		return true;
	}
}
