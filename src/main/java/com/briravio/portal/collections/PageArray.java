/*
 * Fixed-size page collection backed by an array whose slots are filled by position through
 * setPage.
 */
package com.briravio.portal.collections;

import com.briravio.portal.tree.DocumentInfo;

public class PageArray extends AbstractPageCollection
{
  protected DocumentInfo[] pages;

  public PageArray()
  {
  }

  public PageArray(int i)
  {
    pages = new DocumentInfo[i];
  }

  @Override
  public PageCursor iterator()
  {
    return new ArrayPageCursor(this);
  }

  public void setPage(int i, DocumentInfo pageinfo)
  {
    pages[i] = pageinfo;
  }

  /**
   * Counts array slots, not pages set, so unset null slots are included.
   */
  @Override
  public int size()
  {
    return pages.length;
  }

  @Override
  public PageSink sink()
  {
    return null;
  }
}
