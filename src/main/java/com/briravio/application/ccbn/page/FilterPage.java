package com.briravio.application.ccbn.page;

import com.briravio.application.ccbn.discover.FilterCatalog;
import com.briravio.application.ccbn.discover.ListingKeys;
import com.briravio.application.ccbn.filter.FilterListKeys;
import com.briravio.application.ccbn.filter.FilterListStore;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.collections.LinkedPageCollection;
import com.briravio.portal.config.map.layers.PoiLayer;
import com.briravio.portal.config.map.layers.Layer;
import com.briravio.portal.config.map.markup.group.GroupStart;
import com.briravio.portal.config.map.markup.group.GroupEnd;
import com.briravio.portal.history.UrlHistory;
import com.briravio.render.handler.CachedPageHandler;
import com.briravio.view.map.MapModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Controller page for filter requests. Stores the selected filter names and the
 * matching POIs in the services and sets them as model of the filter layer.
 */
public class FilterPage extends CachedPageHandler {
  /**
   * Static, so it is shared by every FilterPage for the life of the class and the first layer
   * array scanned decides the index; -1 means not computed.
   */
  private static int cachedFilterIndex = -1;

  /**
   * caches the index of the filter layer in a static field
   * @param layers layers of the map
   * @return index of the filter layer
   */
  private int findFilterIndex (Layer[] layers) {
    // A result of -1 is stored as not computed, so the scan repeats on the next call.
    if (cachedFilterIndex == -1) {
      int firstIndex = -1;
      int secondIndex = -1;
      for (int i = 0; i < layers.length; i++) {
        Layer layer = layers[i];
        if (layer != null) {
          if (layer instanceof GroupStart
              && layer.getName().equals("filter")) {
            firstIndex = i;
          } else if (layer instanceof GroupEnd
              && layer.getName().equals("filter")) {
            secondIndex = i;
          }
        }
      }
      //average of both indexes
      cachedFilterIndex = (firstIndex + secondIndex) / 2;
    }
    return cachedFilterIndex;
  }

  /**
   * 
   * {@inheritDoc}
   */
  @Override
  protected void handleRequest (javax.a.a.b request, javax.a.a.c response)
      throws IOException {
    //get services
    javax.a.c services = a_();
    HashMap requestMap = (HashMap) services.a(PortalKeys.REQUEST_MAP);
    MapModel layerSet = (MapModel) requestMap.get(PortalKeys.DISPATCH_KEY);

    //create list of filter names from request
    FilterListStore filterList = (FilterListStore) services
        .a(FilterListKeys.filterKey);
    FilterCatalog filterIndex = (FilterCatalog) services
        .a(ListingKeys.listKey);
    HashMap parameters = (HashMap) collectParameters(request);
    String listString = (String) parameters.get("checked");
    // Empty entries from input such as "a,,b" are skipped below. An empty string yields one empty
    // entry and so no filters.
    String filterNameArray[] = listString == null ? new String[0] : listString.split(",");

    // build list of filter names and matching POIs
    List filterNames = new LinkedList();
    List poiList = new ArrayList();
    for (int i = 0; i < filterNameArray.length; i++) {
      // No deduplication: a name listed twice is stored twice and its POIs are added twice.
      if (!"".equals(filterNameArray[i])) {
        filterNames.add(filterNameArray[i]);
        List matching = filterIndex.getFilters(filterNameArray[i]);
        // Names with no matching POIs still go into the stored filter names.
        if (matching != null && matching.size() != 0) {
          poiList.addAll(matching);
        }
      }
    }
    //persist for later
    filterList.setFilters(filterNames);

    //set list of filtered foi as session state
    LinkedPageCollection collection = new LinkedPageCollection(poiList);
    services.a(FilterListKeys.filterListKey, collection);

    //set collection on filter layer
    Layer[] layers = layerSet.getLayerSet().getLayers();
    // Writes into the array returned by getLayers, replacing the filter layer with one backed by
    // the new collection.
    layers[findFilterIndex(layers)] = new PoiLayer(collection);

    // render map page
    super.renderPage(request, response, "getMapIFoiList?" + UrlHistory.FP_LM_PARAM, true);
  }
}
