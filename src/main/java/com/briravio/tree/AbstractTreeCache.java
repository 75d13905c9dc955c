/*
 * Builds a PageSet tree from a LookupResult, starting at a node key, and caches it as a CachedTree
 * per start key, so a later getTree with that key returns the same object without reading the
 * source again. Subclasses decide from a page's first type code whether it has children (isBranch)
 * and which node list holds them (toChildKey). A set of visited document ids, shared through one
 * walk, keeps a document from being added twice and so ends cycles.
 */
package com.briravio.tree;

import com.briravio.portal.collections.PageCollection;
import com.briravio.portal.collections.PageSet;
import com.briravio.portal.data.lookup.InfoNotFoundException;
import com.briravio.portal.data.lookup.LookupResult;
import com.briravio.portal.data.model.PageRef;
import com.briravio.portal.tree.Document;
import com.briravio.portal.tree.DocumentInfo;
import com.briravio.portal.tree.Path;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class AbstractTreeCache {

	/**
	 * loadedKeys and cache are filled together in getTree; isLoaded checks loadedKeys alone.
	 */
	protected Set loadedKeys = new HashSet();
	protected Map cache = new HashMap();

	protected LookupResult dataSource;

	public AbstractTreeCache(final LookupResult dataSource) {
		this.dataSource = dataSource;
	}

	protected abstract int toChildKey(final int key);

	protected abstract boolean isBranch(final int key);

	
	protected boolean isLoaded(final String nodeKey) {
		return loadedKeys.contains(nodeKey);
	}

	/**
	 * Depth-first: each resolved key becomes a PageSet added to branch, and its children are built
	 * into that PageSet recursively. Keys the source cannot resolve are skipped after the
	 * exception is printed. For example, if A lists B and B lists A, a walk from A adds A, then B
	 * under A, and skips B's child A because A's id is already visited.
	 */
	protected PageCollection buildTree(final String nodeKey, final LookupResult dataSource,final PageSet branch, final Set visitedKeys) {
		try {
			final DocumentInfo docInfo = dataSource.getInfo(nodeKey);
			// a document already met during this walk is not added again
			if (!visitedKeys.contains(docInfo.getId())) {
				final PageSet doc = new PageSet();
				// An invisible document still gets a PageSet, and its children are still walked;
				// only its info is left unset.
				if (docInfo.isVisible()) {
					doc.setInfo(docInfo);
				}
				visitedKeys.add(docInfo.getId());
				final Document d = dataSource.getDocument(nodeKey);
				final PageRef p = dataSource.getModel().getPage(docInfo.getPageId());

				// Only the first entry of the page's type codes decides branching.
				if (isBranch(p.getTypes()[0])) {
					final Path childPath = d.getNodes(toChildKey(p.getTypes()[0]));
					int i = 0;
					// A null childPath is treated as no children.
					while (childPath != null && i < childPath.getSize()) {
						buildTree(childPath.getEntry(i).getLabel(),dataSource, doc, visitedKeys);
						i++;
					}
				}
				branch.getChildren().add(doc);
			}
		} catch (final InfoNotFoundException e) {
			e.printStackTrace();
		}
		return branch;
	}

	public CachedTree getTree(final String nodeKey) {
		final CachedTree result;
		if (isLoaded(nodeKey)) {
			result = (CachedTree) cache.get(nodeKey);
		} else {
			final PageSet root = new PageSet();
			final Set visitedKeys = new HashSet();
			buildTree(nodeKey, dataSource, root, visitedKeys);
			result = new CachedTree(nodeKey, root);
			// Entries are never removed, so the cache grows with each distinct start key.
			cache.put(nodeKey, result);
			loadedKeys.add(nodeKey);
		}
		return result;
	}

}
