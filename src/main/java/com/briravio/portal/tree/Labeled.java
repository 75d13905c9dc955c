package com.briravio.portal.tree;

/**
 * An element of a navigation path.
 */
public interface Labeled {

	/**
	 * Gets the label of the entry.
	 * @return the label
	 */
	String getLabel();
}
