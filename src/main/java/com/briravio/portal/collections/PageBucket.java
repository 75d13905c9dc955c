/*
 * Run of pages for one key, read by position, with an adder for appending.
 */
package com.briravio.portal.collections;

import com.briravio.portal.tree.DocumentInfo;

public interface PageBucket
	{
		int size();

		DocumentInfo pageAt(int i);

		PageAdder adder();
	}
