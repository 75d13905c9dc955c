/*
 * Page sink that can also create a new empty bucket for a key.
 */
package com.briravio.portal.collections;

public interface IndexedPageSink extends PageSink
	{
		PageBucket createList(int i);
	}
