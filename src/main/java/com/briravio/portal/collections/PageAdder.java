/*
 * Accepts one page at a time into a bucket, reporting the result as a boolean.
 */
package com.briravio.portal.collections;

import com.briravio.portal.tree.DocumentInfo;

public interface PageAdder
	{
		boolean add(DocumentInfo pageinfo);
	}
