/*
 * Builds the POI finder when constructed from portal services. It fetches the finder factory from
 * one slot and reads the search interval, the detail page url and the snapping distance from
 * service properties. It then creates the finder with a fixed 4000 ms snap interval. The new
 * finder is registered under the name "POIFinder" and stored in two more slots. If no factory is
 * registered, finder stays null and nothing is registered.
 */
package com.briravio.poi2;

import com.briravio.poi.finder.AbstractPoiFinder;
import com.briravio.poi.finder.PoiFinder;
import com.briravio.poi.finder.PoiFinderFactory;
import com.briravio.poi.finder.PoiFinderSlots;
import com.briravio.poi.finder.SourceDescriptor;
import com.briravio.portal.NamedService;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalRequest;
import com.briravio.portal.PortalServices;
import com.briravio.portal.boot.MessageHandler;
import com.briravio.portal.data.lookup.LookupResult;
import com.briravio.portal.tree.Document;
import com.briravio.portal.userlocator.LocationProvider;

import java.util.Locale;
import java.util.Map;

import javax.a.c;

public class PoiConfigurator {

  protected Document poiSource = null;

  protected LookupResult homeSource = null;

  protected LookupResult notificationSource = null;

  protected PoiFinder finder = null;

  protected PortalServices context = null;
  
  protected Locale locale;

  public PoiConfigurator(PortalServices services, c serviceLocator,
          PortalRequest startContext, LookupResult notifications,
          Locale locale, Map moduleCallProperties) {

    this.locale = locale;
    this.notificationSource = notifications;
    // The finder is built before context is assigned; createFinder is static and works only from
    // the services argument.
    finder = createFinder(services, startContext, locale, moduleCallProperties);
    this.context = services;
  }

  private static PoiFinder createFinder(PortalServices context,
          PortalRequest startContext, Locale locale,
          Map moduleCallPropertiesToFilter) {

    PoiFinder finder = null;
    PoiFinderFactory factory = (PoiFinderFactory) context
            .getService(PoiFinderSlots.slotThree);
    if (factory != null) {

      // Integer.valueOf throws NumberFormatException when this property is missing or not numeric,
      // so it must be set whenever a factory exists.
      int poiSearchInterval = Integer.valueOf(context
              .getProperty("searchIntervalForPushInMs")).intValue();
      final String detailPageUrlBase = context
              .getProperty("URLToShowIFoi");
      final MessageHandler notificationPagePusher = 
          (MessageHandler) context.getService(PortalKeys.MESSAGE_HANDLER);

      final SourceDescriptor filter = (SourceDescriptor) context
              .getService(PoiFinderSlots.slotFour);
      final int snapInterval = 4000;
      final String strMaxDistanceToSnap = context
              .getProperty("maxDistanceToSnap");

      // A missing or empty value means no snapping limit (Float.MAX_VALUE); for example, "25.5"
      // gives 25.5f.
      final float maxDistanceToSnap = strMaxDistanceToSnap != null
              && strMaxDistanceToSnap.length() > 0 ? Float
              .valueOf(strMaxDistanceToSnap).floatValue() : Float.MAX_VALUE;

      finder = factory.createFinder(startContext, null, filter,
              poiSearchInterval, (LocationProvider) context.getUserLocator(), maxDistanceToSnap,
              detailPageUrlBase, moduleCallPropertiesToFilter, snapInterval,
              notificationPagePusher);
      ((AbstractPoiFinder) finder).services = context;
      
      // The named wrapper is registered and placed in slotTwo, while slotOne receives the bare
      // finder.
      NamedService curFinder = new NamedService(finder, "POIFinder");
      
      context.register(curFinder);
      context.setService(PoiFinderSlots.slotTwo, curFinder);
      context.setService(PoiFinderSlots.slotOne, finder);
    }

    return finder;
  }
}
