/*
 * Keeps the filter label list in a static field, so every instance reads and replaces the same
 * list.
 */
package com.briravio.application.ccbn.filter;

import com.briravio.portal.tree.Document;
import com.briravio.portal.tree.Path;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DefaultFilterListStore implements FilterListStore {
  /**
   * Null until loadFilters or setFilters runs. containsFilter needs one of them to have run first.
   */
  private static List filters;

  @Override
  public List getFilters() {
    return filters;
  }

  @Override
  public void loadFilters(Document document) {
    // the filters sit at fixed positions of the document's entries
    Path path = document.getNodes(1);
    // Holds five labels, taken in the order the entries are read below.
    filters = new ArrayList(5);
    filters.add(path.getEntry(1).getLabel());
    filters.add(path.getEntry(2).getLabel());
    filters.add(path.getEntry(5).getLabel());
    filters.add(path.getEntry(13).getLabel());
    filters.add(path.getEntry(22).getLabel());
  }

  @Override
  public void setFilters(List list) {
    // Keeps the caller's list itself, so later changes the caller makes to it are seen here.
    filters = list;
  }

  @Override
  public boolean containsFilter(String string) {
    return filters.contains(string);
  }

  @Override
  public boolean containsAnyFilter(List list) {
    // A null list gives false. An empty list gives true, because nothing in it fails the check.
    if (list != null) {
      Iterator iterator = list.iterator();

      while (iterator.hasNext()) {
        // Returns true only when every element is a stored filter. Elements must be Strings, or
        // the cast fails.
        if (!containsFilter((String)iterator.next())) {
          return false;
        }
      }
      return true;
    } else {
      return false;
    }

  }
}
