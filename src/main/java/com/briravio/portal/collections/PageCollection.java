package com.briravio.portal.collections;

import com.briravio.portal.data.Collectable;

public interface PageCollection extends Collectable
{
	/**
	 * The shown implementations return a fresh cursor on each call, starting at the first page.
	 */
	public abstract PageCursor iterator();

	/**
	 * Returns the number of pages in the collection
	 */
	public abstract int size();

	/**
	 * Returns a PageSink that allows pages to be added to the collection,
	 * or null for collections that do not accept pages this way.
	 */
	public abstract PageSink sink();
}
