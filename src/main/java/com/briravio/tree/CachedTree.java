/*
 * Pairs a start key with the tree built from it; both fields are public and can be reassigned.
 */
package com.briravio.tree;

import com.briravio.portal.collections.PageCollection;

public class CachedTree {

	public String key;
	public PageCollection tree;

	public CachedTree(final String key, final PageCollection tree) {
		this.key = key;
		this.tree = tree;
	}
}
