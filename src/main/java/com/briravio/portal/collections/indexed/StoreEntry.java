/*
 * Index entry tying a key to its PageVector bucket; StoreEntryIterator also builds one with a null
 * bucket for a key that has no stored entry.
 */
package com.briravio.portal.collections.indexed;

import com.briravio.portal.collections.IndexEntry;
import com.briravio.portal.collections.PageBucket;

import java.io.Serializable;

class StoreEntry implements IndexEntry, Serializable
{
	PageVector pages;

	int key;

	StoreEntry(int key, PageVector pagevector)
	{
		pages = pagevector;
		this.key = key;
	}

	@Override
	public PageBucket list()
	{
		return pages;
	}

	@Override
	public int key()
	{
		return key;
	}
}
