/*
 * Growable bucket of pages backed by a Vector; it is its own adder, so pages added through adder()
 * land in the same vector that pageAt reads. add always returns true.
 */
package com.briravio.portal.collections.indexed;

import com.briravio.portal.collections.PageAdder;
import com.briravio.portal.collections.PageBucket;
import com.briravio.portal.tree.DocumentInfo;

import java.io.Serializable;
import java.util.Vector;

class PageVector implements PageBucket, PageAdder, Serializable
{
	Vector pages = new Vector();

	@Override
	public int size()
	{
		return pages.size();
	}

	@Override
	public DocumentInfo pageAt(int i)
	{
		return (DocumentInfo)pages.get(i);
	}

	@Override
	public boolean add(DocumentInfo pageinfo)
	{
		pages.add(pageinfo);
		return true;
	}

	@Override
	public PageAdder adder()
	{
		return this;
	}
}
