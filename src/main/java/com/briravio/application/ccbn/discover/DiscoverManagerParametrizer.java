/*
 * Builds the filter catalog and publishes it in the shared context. a(d) only registers this
 * object as a services listener. The catalog is loaded later in onServicesAvailable from a fixed
 * document id and stored under ListingKeys.listKey, the key CcbnAppInitializer reads.
 */
package com.briravio.application.ccbn.discover;

import com.briravio.util.policy.DownloadPolicy;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalServices;
import com.briravio.portal.ServicesListener;
import com.briravio.portal.data.lookup.InfoNotFoundException;
import com.briravio.portal.data.lookup.LookupResult;

import javax.a.c;
import javax.a.d;
import javax.a.e;

/**
 * The type Discover manager parametrizer.
 */
public class DiscoverManagerParametrizer implements ServicesListener, e {

  @Override
  public void onServicesAvailable(PortalServices services) {
    c serviceLocator = (c) services.get(PortalKeys.CONTEXT);
    FilterCatalog filterCatalog = new FilterCatalogImpl();
    LookupResult catalog = services.getLookupResult();
    try {
      // If the document is missing, the trace is printed and the empty catalog is still published;
      // its getFilters then returns null for every name.
      filterCatalog.load(catalog.getDocument("20000-listefiltre"), catalog);
    }
    catch (InfoNotFoundException e) {
      e.printStackTrace();
    }

    serviceLocator.a(ListingKeys.listKey, filterCatalog);
  }

  @Override
  public void a(d arg0) {
    long start = System.currentTimeMillis();
    ((PortalServices) arg0.a().a(PortalKeys.SERVICES)).addListener(this);
    if (DownloadPolicy.getInstance().isEnabled()) {
      DownloadPolicy.getInstance().log("DiscoverManagerParametrizer init in : " + (System.currentTimeMillis() - start) + " ms", 2);
    }
  }

}
