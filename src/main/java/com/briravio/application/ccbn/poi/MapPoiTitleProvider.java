/*
 * Answers icon and title queries for a document by its source. It looks the source up in a map
 * whose values are lists of two-element String arrays. Element 0 of a list is the parent pair and
 * element 1 is the child pair. In each pair, index 0 is the icon and index 1 is the title. A
 * missing source or a too-short list gives null. For example, a source mapped to one pair [iconT,
 * "T"] gives parent title "T" and child title null.
 */
package com.briravio.application.ccbn.poi;

import com.briravio.portal.tree.Document;

import java.util.List;
import java.util.Map;

public class MapPoiTitleProvider implements PoiTitleProvider {
  /**
   * The map is kept as given, not copied.
   */
  Map poiLists;

  public MapPoiTitleProvider(Map map) {
    poiLists = map;
  }

  @Override
  public String getParentIcon(Document document) {
    List list = (List) poiLists.get(document.getSource());
    // Needs at least one pair. The title getter reads index 1, so each pair must have two
    // elements, as PoiCategoryInitializer builds them.
    return list != null && list.size()     != 0
        && list.get(0) != null && ((String[]) list.get(0)).length != 0
        ? ((String[]) list.get(0))[0] : null;
  }

  @Override
  public String getParentTitle(Document document) {
    List list = (List) poiLists.get(document.getSource());
    return list != null && list.size()     != 0
        && list.get(0) != null && ((String[]) list.get(0)).length != 0
        ? ((String[]) list.get(0))[1] : null;
  }

  @Override
  public String getChildIcon(Document document) {
    List list = (List) poiLists.get(document.getSource());
    // The child getters need a second pair, which only lists of two or more pairs have.
    return list != null && list.size()     >= 2
        && list.get(1) != null && ((String[]) list.get(1)).length != 0
        ? ((String[]) list.get(1))[0] : null;
  }

  @Override
  public String getChildTitle(Document document) {
    List list = (List) poiLists.get(document.getSource());
    return list != null && list.size()     >= 2
        && list.get(1) != null && ((String[]) list.get(1)).length != 0
        ? ((String[]) list.get(1))[1] : null;
  }
}
