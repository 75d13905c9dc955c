package com.briravio.portal.collections;

import com.briravio.portal.tree.DocumentInfo;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Duplicates are dropped by DocumentInfo equals and hashCode, so size() counts distinct pages.
 */
public class PageSet extends AbstractPageCollection implements PageSink
{
  protected HashSet pages;
  protected DocumentInfo info;

  public PageSet()
  {
    pages = new HashSet();
  }

  @Override
  public PageCursor iterator()
  {
    return new SetPageCursor(this);
  }

  /**
   * The document this set stands for as a node of a tree.
   */
  public void setInfo(DocumentInfo info)
  {
    this.info = info;
  }

  public DocumentInfo getInfo()
  {
    return info;
  }

  /**
   * The pages of the set, as the children of its node.
   */
  public Collection getChildren()
  {
    return pages;
  }

  public void addPage(DocumentInfo pageinfo)
  {
    pages.add(pageinfo);
  }

  /**
   * Takes any collection through its cursor, so adding a PageArray with empty slots stores a
   * single null.
   */
  @Override
  public void addAll(PageCollection collection)
  {
    for(Iterator it = collection.iterator(); it.hasNext();)
    {
      pages.add(it.next());
    }
  }

  @Override
  public int size()
  {
    return pages.size();
  }

  @Override
  public PageSink sink()
  {
    return this;
  }
}
