/*
 * Gives icon and title lookups for a document's parent and child category.
 */
package com.briravio.application.ccbn.poi;

import com.briravio.portal.tree.Document;

public interface PoiTitleProvider {
  public String getParentIcon(Document document);
  public String getParentTitle(Document document);
  public String getChildIcon(Document document);
  public String getChildTitle(Document document);
}
