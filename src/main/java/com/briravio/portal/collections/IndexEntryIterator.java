/*
 * Iterator over index entries, with a typed accessor returning IndexEntry directly.
 */
package com.briravio.portal.collections;

import java.util.Iterator;

public interface IndexEntryIterator extends Iterator
	{
		IndexEntry nextEntry();
	}
