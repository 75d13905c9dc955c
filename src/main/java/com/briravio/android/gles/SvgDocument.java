package com.briravio.android.gles;

/**
 * 
 * Access to the elements of an svg document
 */
public interface SvgDocument {
	/**
	 * Looks up an element by its id attribute.
	 */
	public  SvgElement getElementById(String id);
}
