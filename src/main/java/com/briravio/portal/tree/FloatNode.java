package com.briravio.portal.tree;

/**
 * A document tree element that holds a float value.
 */
public interface FloatNode extends Node {
	/**
	 * Gets the float-value stored at this node.
	 * @return the float value
	 */
	float getFloatValue();
}
