package com.briravio.portal.tree;

/**
 * Describes a node in a document tree that has a boolean flag.
 */
public interface FlaggedNode extends Node {

	/**
	 * @return the flag value
	 */
	boolean isFlagged();
}
