/*
 * Page collection held in a List, a new LinkedList by default, and read through a ListPageCursor.
 */
package com.briravio.portal.collections;

import com.briravio.portal.tree.DocumentInfo;

import java.util.LinkedList;
import java.util.List;

public class LinkedPageCollection extends AbstractPageCollection
{
  protected List pages;

  public LinkedPageCollection()
  {
    pages = new LinkedList();
  }

  /**
   * Keeps the given list itself as storage, so later changes through either are shared.
   */
  public LinkedPageCollection(List list)
  {
    pages = list;
  }

  @Override
  public PageCursor iterator()
  {
    return new ListPageCursor(this);
  }

  public void addPage(DocumentInfo pageinfo)
  {
    pages.add(pageinfo);
  }

  @Override
  public int size()
  {
    return pages.size();
  }

  /**
   * Returns null: pages are added only through addPage.
   */
  @Override
  public PageSink sink()
  {
    return null;
  }
}
