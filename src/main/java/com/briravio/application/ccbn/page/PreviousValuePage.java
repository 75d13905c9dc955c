/*
 * Link page that remembers the location id loaded before the current one. lookupLocation shifts
 * the ids held in current and previous and passes previous to services.a under AppKeys.sharedKey.
 * createMapContext puts the result of services.a for that key into portal services under
 * AppKeys.sharedLoader. It then builds a ParameterList from eight service objects and the
 * superclass's map context.
 */
package com.briravio.application.ccbn.page;

import com.briravio.application.IfoiLinkPage;
import com.briravio.application.ccbn.app.AppKeys;
import com.briravio.application.ccbn.settings2.SettingKeys;
import com.briravio.application.ccbn.settings2.Toggle;
import com.briravio.application.ccbn.poi.PoiTitleProvider;
import com.briravio.application.ccbn.poi.PoiKeys;
import com.briravio.font.FontKeys;
import com.briravio.font.FontSizeController;
import com.briravio.favorite.FavoriStore;
import com.briravio.tree.TreeProvider;
import com.briravio.tree.TreeConstants;
import com.briravio.gkd.NearestSearch;
import com.briravio.portal.PortalServices;
import com.briravio.portal.config.ParameterList;
import com.briravio.portal.config.PortalConfig;
import com.briravio.portal.config.RequestContext;
import com.briravio.portal.data.lookup.LookupResult;
import com.briravio.portal.data.model.PageRef;
import com.briravio.portal.data.model.ModelHandle;
import com.briravio.portal.resource.GeoModel;
import com.briravio.portal.tree.Document;
import com.briravio.portal.history.UrlHistory;
import com.briravio.thumb.ThumbnailProvider;
import com.briravio.thumb.ThumbnailConstants;
import com.briravio.portal.history.HistoryNav;

import java.util.Map;

public class PreviousValuePage extends IfoiLinkPage {
  /**
   * Id from the most recent lookupLocation call on this instance; null until the first call.
   */
  String current = null;

  /**
   * Id from the call before that; it stays null through the first lookup.
   */
  String previous = null;

  /**
   * {@inheritDoc}
   * record the id of the location being loaded and store the previous id in
   * the services
   */
  @Override
  protected Document lookupLocation (javax.a.c services,
      String locationId, LookupResult lookup) {
    // Order matters: previous must take current's old value before current is overwritten.
    // Example: loading A and then B leaves previous null after A and equal to A after B.
    this.previous = current;
    this.current = locationId;
    services.a(AppKeys.sharedKey, previous);
    return super.lookupLocation(services, locationId, lookup);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected RequestContext createMapContext (PortalConfig portalConfig,
      PageRef pageRef, GeoModel locationModel, LookupResult lookup,
      ModelHandle locationNode, PortalServices portalServices, Map api,
      javax.a.c services) {
    ThumbnailProvider thumbnailServiceProxy = (ThumbnailProvider) services
        .a(ThumbnailConstants.SESSION_KEY);
    // Fetched by a literal string key rather than a constant.
    NearestSearch gkdServiceProxy = (NearestSearch) services
        .a("GKD_SERVICE_PROVIDER");
    FontSizeController fontSize = (FontSizeController) services
        .a(FontKeys.sizeControllerKey);
    FavoriStore favoriteStore = (FavoriStore) services
        .a(FavoriStore.favoriKey);
    TreeProvider treeProvider = (TreeProvider) services
        .a(TreeConstants.providerKey);
    PoiTitleProvider titleProvider = (PoiTitleProvider) services
        .a(PoiKeys.poiKey);
    UrlHistory history = HistoryNav.getHistory(services);
    Toggle config = (Toggle) services
        .a(SettingKeys.settingKey);
    // Uses the same key that lookupLocation passed the previous id under, and puts the result into
    // portal services under AppKeys.sharedLoader.
    portalServices.put(AppKeys.sharedLoader, services.a(AppKeys.sharedKey));
    ParameterList temp = new ParameterList(
        new Object[] { thumbnailServiceProxy, gkdServiceProxy, fontSize,
            favoriteStore, treeProvider, titleProvider, history, config },
        super.createMapContext(portalConfig, pageRef, locationModel, lookup,
            locationNode, portalServices, api, services));
    return temp;
  }
}
