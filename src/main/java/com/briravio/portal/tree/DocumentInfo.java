package com.briravio.portal.tree;

import com.briravio.portal.tree.gml.BoundingBox;

/**
 * Contains general document data.
 */
public interface DocumentInfo {

	/**
	 * @return the documents title
	 */
	String getTitle();

	/**
	 * @return the published flag. true means document is published.
	 */
	boolean isPublished();

	/**
	 * @return the documents author
	 */
	String getAuthor();

	/**
	 * @return the documents version
	 */
	int getVersion();

	/**
	 * @return the lock toggle. true means data is locked.
	 */
	boolean isLocked();
	
	/**
	 * @return the bounding box of the document.
	 */
	BoundingBox getBounds();

	/**
	 * @return the key of the document.
	 */
	String getId();

	/**
	 * @return the level of the document's page in the model.
	 */
	int getPageId();

	/**
	 * @return whether the document is shown in trees.
	 */
	boolean isVisible();
}
