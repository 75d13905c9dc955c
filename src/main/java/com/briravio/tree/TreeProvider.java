/*
 * Gives the tree for a page key; AbstractTreeInitializer publishes an instance in the context.
 */
package com.briravio.tree;

public interface TreeProvider {

	public CachedTree getTree(String pageKey);
}
