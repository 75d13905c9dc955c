package com.briravio.portal.params;

/**
 * Contract for a named group of params. ParamSet matches names ignoring case, and its matchesQuery
 * returns false for a null query.
 */
public interface ParamContainer {
	/**
	 * returns null if param is not found
	 */
	public abstract ContentItem findParam(String name);

	public abstract String getName();
	
	/**
	 * this method can return null if it can't determine dimensions it should
	 * be overriden by subclass if possible
	 * @return returned array contains width and height respectively 
	 */
	public abstract int[] getDimensions();
	
	/**
	 * 
	 * @param query String to parse. Consists of name=value pairs separated by &amp;
	 * @return True, if all values present in param string can be set. If any of them aren't set, false is returned but all settable values are set.
	 */
	public abstract boolean matchesQuery(String query);
	
	/**
	 * 
	 * @return deep copy of container
	 */
	public abstract ParamContainer copy();
}
