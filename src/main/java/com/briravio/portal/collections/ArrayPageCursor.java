/*
 * Cursor that walks a PageArray's backing array from slot zero to its end, returning each slot in
 * turn, including any slot left unset.
 */
package com.briravio.portal.collections;

import com.briravio.portal.tree.DocumentInfo;

class ArrayPageCursor implements PageCursor
{
  final PageArray array;
  int index;

  ArrayPageCursor(PageArray pagearray)
  {
    array = pagearray;
    index = 0;
  }

  @Override
  public DocumentInfo nextPage()
  {
    return array.pages[index++];
  }
	@Override
	public boolean hasNext() {
		return index < array.pages.length;
	}
	@Override
	public Object next() {
		return array.pages[index++];
	}
	@Override
	public void remove() {

	}
}
