/*
 * Holds a list of filter labels, with loading from a document and membership checks.
 */
package com.briravio.application.ccbn.filter;

import com.briravio.portal.tree.Document;

import java.util.List;

public interface FilterListStore {
  public List getFilters();
  public void loadFilters(Document document);
  public void setFilters(List list);
  public boolean containsFilter(String string);
  public boolean containsAnyFilter(List list);
}
