package com.briravio.application.ccbn.discover;

import com.briravio.portal.data.lookup.LookupResult;
import com.briravio.portal.tree.Document;

import java.util.List;

/**
 * The interface Filter catalog.
 */
public interface FilterCatalog {

  /**
   * Gets id.
   *
   * @param idx the idx
   * @return the id
   */
  String getId(int idx);

  /**
   * Gets filters.
   *
   * @param id -- filter document id
   * @return filters for the given filter document id
   */
  List getFilters(String id);

  /**
   * Load.
   *
   * @param rootNode the root node
   * @param catalog  the catalog
   */
  void load(Document rootNode, LookupResult catalog);

  /**
   * Gets label.
   *
   * @param idx the idx
   * @return the label
   */
  String getLabel(int idx);

  /**
   * Gets child ids.
   *
   * @param idx the idx
   * @return the child ids
   */
  List getChildIds(int idx);
}
