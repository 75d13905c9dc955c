/*
 * Loads the filter list at portal startup and hands it to the service locator. The a(container)
 * method gets the portal services and adds this object as an initializer. The portal later calls
 * initialize, which builds a DefaultFilterListStore, fills it from a fixed document and passes it
 * to the locator under filterKey.
 */
package com.briravio.application.ccbn.filter;

import com.briravio.util.policy.DownloadPolicy;
import com.briravio.portal.PortalInitializer;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalServices;
import com.briravio.portal.data.lookup.InfoNotFoundException;
import com.briravio.portal.data.lookup.LookupResult;
import com.briravio.portal.tree.Document;

public class FilterListInitializer 
  implements PortalInitializer, javax.a.e {

  @Override
  public void initialize(PortalServices portalServices) {
    javax.a.c serviceLocator = (javax.a.c) portalServices.getService(
        PortalKeys.serviceLocator);
    FilterListStore filterListStore = new DefaultFilterListStore();
    LookupResult lookupResult = portalServices.getLookupResult();
    
    try {
      // When the document is missing, only the stack trace is printed. The store is still passed
      // on below, and it exposes whatever the shared static list already held, or null.
      Document filterDocument = lookupResult.getDocument("20000-listefiltre");
      filterListStore.loadFilters(filterDocument);
    } catch(InfoNotFoundException e) {
      e.printStackTrace();
    }
    
    serviceLocator.a(FilterListKeys.filterKey, filterListStore);
  }

  @Override
  public void a(javax.a.d container) {
    // Times only the lookup and addInitializer. The actual loading runs later, in initialize.
    long timeStarted = System.currentTimeMillis();
    PortalServices portalServices = (PortalServices) 
      container.a().a(PortalKeys.portalServices);
    portalServices.addInitializer(this);
    if (DownloadPolicy.getInstance().isEnabled()) 
      DownloadPolicy.getInstance().log("MapFilterParametrizer init in : "+(System.currentTimeMillis() - timeStarted) + " ms", 2);
  }

}
