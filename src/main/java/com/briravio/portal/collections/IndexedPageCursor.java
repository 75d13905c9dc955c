/*
 * Flattens an iteration over index entries into one stream of pages, reading each bucket by
 * position; index stays -1 until the first bucket is fetched, then holds the next position in
 * currentBucket.
 */
package com.briravio.portal.collections;

import com.briravio.portal.tree.DocumentInfo;

public class IndexedPageCursor implements PageCursor
{
	PageBucket currentBucket = null;
	int index = -1;
	IndexEntryIterator entries;

	public IndexedPageCursor(IndexEntryIterator indexEntryIterator)
	{
		entries = indexEntryIterator;
	}

	// moves to the first bucket, if there is one
	private void advance()
	{
		if(entries.hasNext())
		{
			currentBucket = entries.nextEntry().list();
			index = 0;
		}
	}

	@Override
	public DocumentInfo nextPage()
	{
		DocumentInfo result = null;

		if(index == -1) advance();
		if(index != -1)
			if(index < currentBucket.size())
				result = currentBucket.pageAt(index++);
			else if(entries.hasNext())
				{
					currentBucket = entries.nextEntry().list();
					// Only the next bucket is tried here, and an empty one yields null; calling
					// hasNext first, which skips empty buckets, keeps the walk going.
					if(currentBucket.size() > 0)
					{
						index = 1;
						result = currentBucket.pageAt(0);
					}
				}

		return result;

	}



	@Override
	public boolean hasNext()
	{
		if(index == -1) advance();
		if(index != -1)
			if(index < currentBucket.size())
				return true;
			else
				while(entries.hasNext())
				{
					currentBucket = entries.nextEntry().list();
					index = 0;
					if(currentBucket.size() > 0)
						return true;
				}


		return false;
	}
	@Override
	public Object next() {
		return nextPage();
	}

	@Override
	public void remove() {

	}
}
