/*
 * Cursor over a LinkedPageCollection's list, delegating to a list iterator taken when the cursor
 * is built; remove deletes the last returned page from the collection.
 */
package com.briravio.portal.collections;

import com.briravio.portal.tree.DocumentInfo;

import java.util.Iterator;

class ListPageCursor implements PageCursor
{
  final LinkedPageCollection collection;
  private Iterator iterator;

  ListPageCursor(LinkedPageCollection linkedpagecollection)
  {
    collection = linkedpagecollection;
    iterator = linkedpagecollection.pages.listIterator();
  }

  @Override
  public DocumentInfo nextPage()
  {
    // The cast assumes every list element is a DocumentInfo; any other element throws
    // ClassCastException.
    return (DocumentInfo) iterator.next();
  }

  @Override
  public boolean hasNext() {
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
