package com.briravio.portal.tree;

/**
 * Describes an attribute value in the data tree.
 */
public interface Attribute {

	/**
	 * @return the order value of the attribute.
	 */
	int getOrder();
	
	/**
	 * @return the access code
	 */
	String getCode();
	
	/**
	 * @return the title string
	 */
	String getTitle();
}
