/*
 * Adapts the Enumeration returned by the map's elements() to IndexEntryIterator, casting each
 * element to IndexEntry, so the map must hold only entries; the order is whatever elements()
 * gives.
 */
package com.briravio.portal.collections.indexed;

import com.briravio.portal.collections.IndexEntry;
import com.briravio.portal.collections.IndexEntryIterator;

import java.util.Enumeration;

import util.IntMap;

class VectorEntryIterator implements IndexEntryIterator
{
	Enumeration elements;

	VectorEntryIterator(IntMap table)
	{
		elements = table.elements();
	}

	@Override
	public IndexEntry nextEntry()
	{
		return (IndexEntry)elements.nextElement();
	}
	@Override
	public boolean hasNext() {

		return elements.hasMoreElements();
	}
	@Override
	public Object next() {

		return nextEntry();
	}
	@Override
	public void remove() {
	}
}
