package com.briravio.portal.data.model;

import com.briravio.portal.filter.Result;

/**
 * The model of the content: the page of each level and the categories.
 */
public interface ModelHandle {

	String getKey();

	PageRef getPage(int level);

	/**
	 * Whether category catId lies under category topCatId.
	 */
	boolean matches(int topCatId, int catId);

	Result createQuery();
}
