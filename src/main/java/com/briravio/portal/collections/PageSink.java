package com.briravio.portal.collections;

/**
 * Implemented by collections that accept bulk additions; reached through PageCollection.sink().
 */
public interface PageSink
	{

       /**
		* Allows all the entries in the specified collection to be added to this
		* collection.
        *
        * @param pageCollection the pages to add
        *
        * @see PageCollection
        */
        public void addAll(PageCollection pageCollection);

	}
