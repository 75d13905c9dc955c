/*
 * One index slot: an integer key paired with its bucket of pages.
 */
package com.briravio.portal.collections;

public interface IndexEntry
	{
		PageBucket list();

		int key();
	}
