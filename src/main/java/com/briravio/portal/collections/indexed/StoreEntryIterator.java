/*
 * Walks the store's refs array in order, yielding for each ref the entry stored under its getIndex
 * key.
 */
package com.briravio.portal.collections.indexed;

import com.briravio.portal.collections.IndexEntry;
import com.briravio.portal.collections.IndexEntryIterator;
import com.briravio.portal.core.schema.PageRef;

class StoreEntryIterator implements IndexEntryIterator
{
	final IndexedPageStore store;

	int position;

	StoreEntryIterator(IndexedPageStore ips)
	{
		store = ips;
		position = 0;
	}

	@Override
	public IndexEntry nextEntry()
	{
		// Refs sharing an index value each yield the entry for that key, so it can appear more
		// than once.
		PageRef ref = store.refs[position++];
		StoreEntry entry = (StoreEntry)store.index.get(ref.getIndex());

		// A key with no stored entry gets a fresh entry whose list() is null, so callers must
		// check before reading it.
		return entry == null ? new StoreEntry(ref.getIndex(), null) : entry;
	}
	@Override
	public boolean hasNext() {

		return position < store.refs.length;
	}
	@Override
	public Object next() {
		return nextEntry();
	}
	@Override
	public void remove() {
	}
}
