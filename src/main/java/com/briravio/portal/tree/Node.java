package com.briravio.portal.tree;

/**
 * Describes a node in a document tree.
 */
public interface Node {

	/**
	 * Gets the child node at the specified index.
	 * @param index the child index
	 * @return the child node
	 */
	Node findByType(int index);

	/**
	 * Find the first node with the specified type.
	 * @param type node type
	 * @param recursive determines if search is
	 * recursive.
	 * @return the node or null
	 */
	Node findByType(int type, boolean recursive);

	/**
	 * Tries to retrieve the first child node with
	 * the given name.
	 * @param name the name to search for.
	 * @param recursive determines if search is
	 * recursive.
	 * @return the node with the given name or null
	 */
	Node findByName(String name, boolean recursive);

	/**
	 * @return the node type.
	 */
	int getType();

	/**
	 * @return the name
	 */
	String getName();

	/**
	 * @return an optional text value for the node.
	 */
	String getText();
	
	/**
	 * Gets the number of children.
	 * @return the number of child nodes.
	 */
	int getChildCount();

	/**
	 * @return the node as JSON: a leaf gives its text, a node with children an object of their
	 * values by name.
	 */
	String toJson();
}
