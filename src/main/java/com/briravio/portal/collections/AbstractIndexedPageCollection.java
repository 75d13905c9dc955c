package com.briravio.portal.collections;

import com.briravio.portal.tree.DocumentInfo;

/**
 * Keeps pages in buckets keyed by int; sink() and asIndex() both return this object.
 */
public abstract class AbstractIndexedPageCollection extends AbstractPageCollection implements IndexedPageCollection, IndexedPageSink
{
	/**
	 * Merges other IndexedPageCollection into this IndexedPageCollection
	 * by, for each index, adding other index's entries onto corresponding entries
	 * in this index.
	 */
	private void mergeIndex(IndexedPageCollection indexedpagecollection)
	{
		IndexEntryIterator entryiterator = indexedpagecollection.entries();

		while(entryiterator.hasNext())
		{
			IndexEntry entry = entryiterator.nextEntry();

			//get the bucket for the same key in this store
			PageBucket pageBucket = findList(entry.key());

			//create the bucket if it is missing, then get an adder for it
			PageAdder adder;
			// Buckets are matched by key, so the other collection's pages land under the same key
			// here; pages already present stay and nothing is deduplicated.
			if(pageBucket == null)
				adder = createList(entry.key()).adder();
			else
				adder = pageBucket.adder();

			PageBucket otherList = entry.list();

			//copy the other bucket's pages
			for(int i = 0; i < otherList.size(); i++)
				adder.add(otherList.pageAt(i));
			}
	}

	/**
	 * Adds the contents of the specified collection onto this collection.
	 * This is efficiently implemented in the case of the specified collection
	 * also being an IndexedPageCollection using the above method mergeIndex.
	 */
	@Override
	public void addAll(PageCollection collection)
	{
		if(collection instanceof IndexedPageCollection)
		{
			mergeIndex((IndexedPageCollection)collection);
		}
		else
		{
			for(PageCursor cursor = collection.iterator(); cursor.hasNext();)
			{
				DocumentInfo page = cursor.nextPage();

				// Without an index to merge, each page is filed under its version number as key.
				int version = page.getVersion();
				PageBucket pageBucket = findList(version);

				if(pageBucket == null)
					pageBucket = asIndex().createList(version);

				pageBucket.adder().add(page);
			}
		}
	}

	/**
	 * Sums the bucket sizes, so a page held in two buckets counts twice.
	 */
	@Override
	public int size()
	{
		int count = 0;
		IndexEntryIterator entryiterator = entries();
		for(; entryiterator.hasNext();)
		{
			IndexEntry entry = entryiterator.nextEntry();
			count += entry.list().size();
		}
		return count;
	}

	@Override
	public PageSink sink()
	{
		return this;
	}

	@Override
	public IndexedPageSink asIndex()
	{
		return this;
	}


 }
