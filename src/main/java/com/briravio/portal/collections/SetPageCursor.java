/*
 * Cursor over a PageSet's hash set, delegating to the set's iterator, so pages come in no fixed
 * order and remove deletes the page from the set.
 */
package com.briravio.portal.collections;

import com.briravio.portal.tree.DocumentInfo;

import java.util.Iterator;

class SetPageCursor implements PageCursor
{
  final PageSet set;
  private Iterator iterator;

  SetPageCursor(PageSet pageSet)
  {
    set = pageSet;
    iterator = pageSet.pages.iterator();
  }

  @Override
  public DocumentInfo nextPage()
  {
    return (DocumentInfo) iterator.next();
  }

  @Override
  public boolean hasNext()
  {
    return iterator.hasNext();
  }

  @Override
  public Object next() {
    return iterator.next();
  }

  @Override
  public void remove() {
    iterator.remove();
  }
}
