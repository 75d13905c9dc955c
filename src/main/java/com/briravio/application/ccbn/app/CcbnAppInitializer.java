/*
 * Rebuilds the portal's map and views once platform services are ready. a(d) runs first: it stores
 * an AppBootstrap in the shared context and registers this object as a services listener.
 * onServicesAvailable then does the main work in one pass. It copies the default map presentation
 * into a second one under ViewKeys.viewKey and registers three unit factories that produce
 * favorites views. It clears click listeners on toolbar widgets and adds a header to each toolbar.
 * It also splices a filter group into the default map layers and publishes the filter list and a
 * PoiConfigurator. Data passes between steps through the context locator and the services map.
 */
package com.briravio.application.ccbn.app;

import com.briravio.application.ccbn.discover.FilterCatalog;
import com.briravio.application.ccbn.discover.ListingKeys;
import com.briravio.application.ccbn.filter.FilterListKeys;
import com.briravio.application.ccbn.filter.FilterListStore;
import com.briravio.application.ccbn.settings.ServiceKeys;
import com.briravio.poi.finder.PoiFinderSlots;
import com.briravio.finder.geotime.DefaultPoiFinderFactory;
import com.briravio.navigation.app.core.boot.impl.AppBootstrap;
import com.briravio.navigation.units.UnitFactory;
import com.briravio.navigation.units.handlers.Dispatcher;
import com.briravio.navigation.units.handlers.Resolver;
import com.briravio.util.policy.DownloadPolicy;
import com.briravio.poi2.PoiConfigKeys;
import com.briravio.poi2.PoiConfigurator;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalRequest;
import com.briravio.portal.PortalServices;
import com.briravio.portal.ServicesListener;
import com.briravio.portal.collections.LinkedPageCollection;
import com.briravio.portal.data.lookup.LookupResult;
import com.briravio.portal.config.PortalConfig;
import com.briravio.portal.config.ViewFactory;
import com.briravio.portal.config.ui.Listener;
import com.briravio.portal.config.ui.Widget;
import com.briravio.portal.config.ui.controls.base.Clickable;
import com.briravio.portal.config.ui.elements.basic.Header;
import com.briravio.portal.config.ui.elements.basic.Toolbar;
import com.briravio.portal.config.layout.geometry.Point;
import com.briravio.portal.config.map.background.Background;
import com.briravio.portal.config.map.background.PlainBackground;
import com.briravio.portal.config.map.layers.Layer;
import com.briravio.portal.config.map.layers.PoiLayer;
import com.briravio.portal.config.map.markup.group.GroupEnd;
import com.briravio.portal.config.map.markup.group.GroupStart;
import com.briravio.portal.runtime.PortalRuntime;
import com.briravio.view.map.MapModel;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.a.c;
import javax.a.d;
import javax.a.e;

/**
 * The type Ccbn app initializer.
 */
public class CcbnAppInitializer implements ServicesListener, e {


  @Override
  public void onServicesAvailable(PortalServices services) {
    // Most inputs come from the context locator c rather than from services directly; filter
    // results are written back to it further down.
    c locator = (c) services.get(PortalKeys.CONTEXT);
    Point[] points = (Point[]) locator.a(PortalKeys.POINTS);

    Map presentations = (Map) locator.a(PortalKeys.PRESENTATIONS);
    MapModel state = (MapModel) presentations.get(PortalKeys.DEFAULT_PRESENTATION);
    // With no points nothing is selected; otherwise only the last point is selected, e.g. three
    // points select points[2].
    if (points.length != 0) {
      state.getSettings().select(points[points.length - 1], false);
    }


    Background layout = (Background) state.getSettings().getBackground();
    // A PlainBackground is replaced by a fresh one. Any other centre is reused as is.
    if (layout instanceof PlainBackground) {
      layout = ((Background) new PlainBackground());
    }


    Point current = (Point) state.getSettings().getCenter();
    Layer[] newSteps = state.getLayerSet().getLayers();

    // The new array has the same length and the same layer objects, but it is a separate array.
    // Later writes into theSteps cannot reach the copy held by newState.
    Layer[] newStepz = new Layer[newSteps.length];

    for (int i = newSteps.length - 1; i >= 0; i--) {
      newStepz[i] = newSteps[i];
    }


    // Centre, extent, projection and options are taken from the default presentation. The default
    // stays in the map, so both presentations exist side by side.
    MapModel newState = new MapModel(layout, current, newStepz, state.getSettings().getExtent(), state.getSettings().getProjection(), state.getSettings().getOptions());
    presentations.put(ViewKeys.viewKey, newState);


    // Each factory is wrapped by UnitFactory.create and stored under its own key: the main view
    // slot, ViewKeys.viewLoader and ServiceKeys.slotOne.
    ViewFactory factory = UnitFactory.create(services, null, new PrimaryUnitFactory(this));
    services.put(PortalKeys.MAIN_VIEW, factory);

    ViewFactory myFactory = (ViewFactory) UnitFactory.create(services, null, new SecondaryUnitFactory(this));
    services.put(ViewKeys.viewLoader, myFactory);

    ViewFactory thirdFactory = (ViewFactory) UnitFactory.create(services, null, new TertiaryUnitFactory(this));
    services.put(ServiceKeys.slotOne, thirdFactory);


    Toolbar main = (Toolbar) locator.a(PortalKeys.MAIN_TOOLBAR);
    Toolbar details = (Toolbar) locator.a(PortalKeys.DETAILS_TOOLBAR);

    // Every Clickable item on the main toolbar loses its listener. The main toolbar is used
    // without a null check, unlike the details toolbar below.
    for (Enumeration e = Collections.enumeration(main.getItems()); e.hasMoreElements(); ) {
      Widget widget = (Widget) e.nextElement();
      if (widget instanceof Clickable) {
        ((Clickable) widget).setListener((Listener) null);
      }
    }

    if (details != null) {
      for (Enumeration e = Collections.enumeration(details.getItems()); e.hasMoreElements(); ) {
        Widget widget = (Widget) e.nextElement();
        if (widget instanceof Clickable) {
          ((Clickable) widget).setListener((Listener) null);
        }
      }
    }
    // Headers are added after the listener loops, so the new items are not touched by them.
    main.addItem(new Header("iti"));
    if (details != null) {
      details.addItem(new Header("iti"));
    }

    GroupStart filterStep = new GroupStart("filter");
    // Slots 1 to 3 of the default presentation's layers become group start, POI layer and group
    // end. The array must therefore hold at least four entries, and slot 0 and any later slots
    // keep their layers.
    Layer[] theSteps = state.getLayerSet().getLayers();
    theSteps[1] = filterStep;

    FilterListStore filterListStore = (FilterListStore) locator.a(FilterListKeys.filterKey);
    FilterCatalog filterCatalog = (FilterCatalog) locator.a(ListingKeys.listKey);

    // Filter entries are concatenated in the order of the stored filter names, each name
    // contributing its whole catalog list.
    List list = new LinkedList();
    for (Iterator i = filterListStore.getFilters().iterator(); i.hasNext(); ) {
      String filterName = (String) i.next();
      list.addAll(filterCatalog.getFilters(filterName));
    }

    LinkedPageCollection lpc = new LinkedPageCollection(list);
    // The same paged collection is published under filterListKey and backs the PoiLayer, so both
    // see one list.
    locator.a(FilterListKeys.filterListKey, lpc);


    PoiLayer listStep = new PoiLayer(lpc);
    theSteps[2] = listStep;

    GroupEnd ft = new GroupEnd("filter");
    theSteps[3] = ft;

    // Update steps in the route
    state.getLayerSet().clearLayers();
    // The edited array goes back into the default presentation only; newState keeps the unedited
    // copy.
    state.getLayerSet().setLayers(theSteps);


    LookupResult catalog = services.getLookupResult();
    PortalRequest request = (PortalRequest) services.get(PortalKeys.REQUEST);
    Locale locale = (Locale) locator.a(PortalKeys.LOCALE);
    Map confPi = (Map) locator.a(PortalKeys.POI_SETTINGS);

    // The configurator is built from the request, lookup result, locale and POI settings gathered
    // just above, then stored under PoiConfigKeys.name.
    PoiConfigurator localConfigurator = new PoiConfigurator(services,
        locator, request, catalog, locale, confPi);

    locator.a(PoiConfigKeys.name, localConfigurator);
  }

  /**
   * Startup step. It registers the default POI finder factory, builds an AppBootstrap from the
   * request name, lookup result, runtime, config and new dispatcher and resolver, and stores it
   * under PortalKeys.BOOTSTRAP. Then it adds this object as a services listener. Elapsed
   * milliseconds are logged at level 2 only when DownloadPolicy is enabled.
   */
  @Override
  public void a(d context) {
    long timer = System.currentTimeMillis();
    c locator = context.a();
    PortalServices services = (PortalServices) locator.a(PortalKeys.SERVICES);
    services.put(PoiFinderSlots.slotThree, DefaultPoiFinderFactory.getInstance());
    PortalRequest request = (PortalRequest) services.get(PortalKeys.REQUEST);
    LookupResult catalog = services.getLookupResult();
    String reqName = request.getName();
    PortalRuntime runtime = (PortalRuntime) services.get(PortalKeys.RUNTIME);
    PortalConfig config = (PortalConfig) services.get(PortalKeys.CONFIG);
    AppBootstrap theBootstrap = new AppBootstrap(runtime, reqName, catalog, new Dispatcher(), new Resolver(), services, config);
    locator.a(PortalKeys.BOOTSTRAP, theBootstrap);
    services.addListener(this);
    if (DownloadPolicy.getInstance().isEnabled()) {
      DownloadPolicy.getInstance().log("ccbn app init in : " + (System.currentTimeMillis() - timer) + " ms", 2);
    }
  }
}
