/*
 * Walks an svg element tree by first child and next sibling, reading each element's tag, markup
 * and coordinates and setting attributes.
 */
package com.briravio.android.gles;

/**
 * 
 * An element of an svg document
 */
public interface SvgElement {
	
	public SvgElement getNextSibling();
	public SvgElement getFirstChild();
	public String getSVGFromElement();
	public String getTagName();
	public void setAttribute(String key,String value);
	public float getX();
	public float getY();
	
	public float getZ();
}
