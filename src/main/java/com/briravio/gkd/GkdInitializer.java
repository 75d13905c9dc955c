/*
 * Registers itself with the portal services as an initializer. When initialize is called, it
 * publishes a NearestSearch under the key "GKD_SERVICE_PROVIDER" through the context service. Both
 * steps print how long they took in milliseconds.
 */
package com.briravio.gkd;

import com.briravio.portal.PortalInitializer;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalServices;
import com.briravio.portal.data.lookup.LookupResult;

public class GkdInitializer implements PortalInitializer, javax.a.e {
    @Override
    public void initialize(PortalServices portal) {
        final long t = System.currentTimeMillis();

        final javax.a.c locator = (javax.a.c) portal.getService(PortalKeys.CONTEXT);
        final com.briravio.portal.userlocator.gps.PositionProvider loc = (com.briravio.portal.userlocator.gps.PositionProvider) portal.getUserLocator();

        // If a locator id is set, that locator's position provider is used; otherwise the user
        // locator is used.
        final com.briravio.portal.userlocator.gps.PositionProvider loc2 = portal.getLocatorId() != null ? portal.getLocators().get(portal.getLocatorId()).getPositionProvider() : loc;

        final LookupResult ds = (LookupResult) locator.a(PortalKeys.LOOKUP_RESULT);
        // The bounding box argument is null, and the NearestSearch constructor ignores it.
        locator.a("GKD_SERVICE_PROVIDER", new NearestSearch(loc2, null, ds));
        System.out.println("gkd lastInit in : " + (System.currentTimeMillis()-t ) + " ms");
    }

    @Override
    public void a(javax.a.d config) {
        final long t = System.currentTimeMillis();
        ((PortalServices) config.a().a(PortalKeys.PORTAL_SERVICES)).addInitializer(this);
        System.out.println("gkd init in : " + (System.currentTimeMillis()-t ) + " ms");
    }
}
