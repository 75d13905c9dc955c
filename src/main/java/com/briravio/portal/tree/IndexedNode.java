package com.briravio.portal.tree;

/**
 * Represents a document tree node that has an index.
 */
public interface IndexedNode extends Node {

	/**
	 * Gets the index (position) of the node.
	 * 
	 * @return the position.
	 */
	int getIndex();
}
