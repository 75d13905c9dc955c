/*
 * Page collection whose pages are grouped into buckets looked up by integer key.
 */
package com.briravio.portal.collections;

public interface IndexedPageCollection extends PageCollection
	{
		PageBucket findList(int i);

		IndexedPageSink asIndex();

		IndexEntryIterator entries();

		IndexEntryIterator orderedEntries();
	}
