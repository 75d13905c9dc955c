package com.briravio.portal.data.model;

import com.briravio.portal.filter.Result;
import com.briravio.portal.filter.index.IndexedResult;

import java.util.Hashtable;
import java.util.Iterator;

/**
 * A model as read from its XML: a key and the page of each level.
 */
public class ContentModel implements ModelHandle {

	private final String key;
	final Hashtable pages = new Hashtable();

	public ContentModel(final String key) {
		this.key = key;
	}

	public void add(final ModelPage page) {
		pages.put(Integer.valueOf(page.level), page);
	}

	@Override
	public String getKey() {
		return key;
	}

	@Override
	public PageRef getPage(final int level) {
		return (ModelPage) pages.get(Integer.valueOf(level));
	}

	/**
	 * True when a page of category catId has topCatId among its codes.
	 */
	@Override
	public boolean matches(final int topCatId, final int catId) {
		for (Iterator it = pages.values().iterator(); it.hasNext();) {
			final ModelPage page = (ModelPage) it.next();
			if (page.getCodes()[0] == catId && page.hasCode(topCatId)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public Result createQuery() {
		return new IndexedResult(new com.briravio.portal.core.schema.PageRef[0]);
	}
}
