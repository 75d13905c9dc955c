/*
 * Builds the source-to-pairs map behind MapPoiTitleProvider at portal startup. It walks a fixed
 * document's entries up to three levels deep. A level is expanded only when the first code of its
 * page is 20. The finished provider is passed to the service locator under poiKey. The
 * a(container) method only adds this object as an initializer, so the walk runs later, when the
 * portal calls initialize.
 */
package com.briravio.application.ccbn.poi;

import com.briravio.util.policy.DownloadPolicy;
import com.briravio.portal.PortalInitializer;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalServices;
import com.briravio.portal.data.lookup.InfoNotFoundException;
import com.briravio.portal.data.lookup.LookupResult;
import com.briravio.portal.data.model.ModelHandle;
import com.briravio.portal.config.PortalConfig;
import com.briravio.portal.resource.GeoModel;
import com.briravio.portal.tree.Document;
import com.briravio.portal.tree.Labeled;
import com.briravio.portal.tree.Path;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PoiCategoryInitializer 
  implements PortalInitializer, javax.a.e {

  @Override
  public void initialize(PortalServices portalServices) {
    javax.a.c serviceLocator = (javax.a.c) portalServices.getService(
        PortalKeys.serviceLocator);
    PortalConfig portalConfig = (PortalConfig) portalServices.getService(
        PortalKeys.portalConfig);
    LookupResult lookupResult = portalServices.getLookupResult();
    Document allPois;
    try {
      // Without this document, the method returns early and no provider is passed to the locator
      // at all.
      allPois = lookupResult.getDocument("20000-allpois");
    } catch(InfoNotFoundException e) {
      e.printStackTrace();
      return;
    }

    // maps each category source to its [icon, title] pairs: parent first, then child
    Map poiLists = new HashMap();
    ModelHandle modelHandle = lookupResult.getModel();
    GeoModel geoModel = (GeoModel) portalConfig.getGeoMap();
    Path paths = allPois.getNodes(1);

    // Each entry's label names a document to look up. A lookup failure is caught per entry, so the
    // loop goes on to the next one.
    for (int i = 0; i < paths.getSize(); i++) {
      Labeled entry = paths.getEntry(i);

      try {
        Document poiDocument = lookupResult.getDocument(entry.getLabel());

        List list = new ArrayList();

        // A null property leaves the icon null. Otherwise the icon path is resolved through the
        // geo model.
        String titleIcon  = portalConfig.getPropertyOrEmpty("title.icon." 
            + poiDocument.getSource());
        String[] entryInfo = { 
            titleIcon != null ? geoModel.resolveUri(titleIcon, true) : null, 
            poiDocument.getTitle() 
        };
        list.add(entryInfo);
        // A top-level source maps to a one-pair list, so its child getters return null.
        poiLists.put(poiDocument.getSource(), list);

        // Only pages whose first code is 20 have their children walked.
        if (modelHandle.getPage(poiDocument.getLevel()).getCodes()[0] == 20) {
          Path poiPath = poiDocument.getNodes(1);

          for (int j = 0; j < poiPath.getSize(); j++) {
            // This lookup and the one below can throw. Anything already put for this entry stays
            // in the map.
            Document childDocument = lookupResult.getDocument(poiPath.getEntry(j).getLabel());

            if (modelHandle.getPage(childDocument.getLevel()).getCodes()[0] == 20) {
              String iconPath = portalConfig.getPropertyOrEmpty("title.icon." + childDocument.getSource()); 
              String[] childEntryInfo = { 
                  iconPath != null ? geoModel.resolveUri(iconPath, true) : null,
                  childDocument.getTitle() 
              };
              List childList = new ArrayList();
              // The same parent array object is shared by every list built from this entry.
              childList.add(entryInfo);
              childList.add(childEntryInfo);

              // Example: for top T with child C, where both have code 20, and grandchild G, the
              // result is T gives [t], C gives [t, c] and G gives [t, c].
              poiLists.put(childDocument.getSource(), childList);

              // This one source is kept out of the grandchild walk, so its children get no entries
              // from this path.
              if (!childDocument.getSource().equals("20000-listevideoparcplus")) {
                if (modelHandle.getPage(childDocument.getLevel()).getCodes()[0] == 20) {
                  Path childOfChildPath = childDocument.getNodes(1);
                  for (int k = 0; k < childOfChildPath.getSize(); k++) {
                    Document childOfChildDocument = lookupResult.getDocument(childOfChildPath.getEntry(k).getLabel());
                    // Grandchildren reuse the child's list, so they report the top-level entry as
                    // parent and the child as child.
                    poiLists.put(childOfChildDocument.getSource(), childList);
                  }
                }
              }
            } else {
              // A child whose page code is not 20 shares its parent's one-pair list, so its child
              // getters return null.
              poiLists.put(childDocument.getSource(), list);
            }
          }
        }  
      } catch (InfoNotFoundException e) {
        e.printStackTrace();
      }
    }

    // A source reached more than once keeps the last list put for it, since HashMap put replaces
    // the earlier value.
    MapPoiTitleProvider mapPoiTitleProvider = new MapPoiTitleProvider(poiLists);
    serviceLocator.a(PoiKeys.poiKey, mapPoiTitleProvider);
  }

  @Override
  public void a(javax.a.d container) {
    // Times only registration. The document walk happens later, in initialize.
    long timeStarted = System.currentTimeMillis();
    PortalServices portalServices = (PortalServices) 
      container.a().a(PortalKeys.portalServices);
    portalServices.addInitializer(this);
    if (DownloadPolicy.getInstance().isEnabled()) {
      DownloadPolicy.getInstance().log("PoisParentAndChildCatsParametrizer init in : "+(System.currentTimeMillis() - timeStarted) + " ms", 2);
    }
  }
}
