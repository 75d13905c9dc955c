package com.briravio.portal.data.model;

/**
 * The page of a level of the model.
 */
public interface PageRef {

	int[] getIndices();

	/**
	 * The type ids of the page, the first one first.
	 */
	int[] getTypes();

	/**
	 * The category codes of the level.
	 */
	int[] getCodes();

	NodeRef getNodeRef(int index, int depth);

	PathRef getPathRef(int index, int depth);
}
