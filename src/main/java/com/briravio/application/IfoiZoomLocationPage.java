/*
 * Renders a map zoomed on the ifoi named by IFOI_ID. Under the shared map's lock and between
 * beginWork and endWork, it looks up the document and has the factory build a model for the zoom
 * type. It then stores that model under the third state key, loads the requested layer at the
 * chosen zoom level and writes the result. Lookup and coded failures are written as error messages
 * and do not return early, so the last-access stamp is updated whenever nothing is thrown.
 */
package com.briravio.application;

import com.briravio.view.map.MapModel;
import com.briravio.poi.finder.PoiFinder;
import com.briravio.poi.finder.PoiFinderSlots;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalServices;
import com.briravio.portal.Responder;
import com.briravio.portal.config.HtmlPageResponse;
import com.briravio.portal.config.ParameterList;
import com.briravio.portal.config.PortalConfig;
import com.briravio.portal.config.RequestContext;
import com.briravio.portal.config.ViewFactory;
import com.briravio.portal.config.layout.geometry.Point;
import com.briravio.portal.context.CodedException;
import com.briravio.portal.data.lookup.InfoNotFoundException;
import com.briravio.portal.data.lookup.LookupResult;
import com.briravio.portal.tree.Document;
import com.briravio.portal.sequencer.TaskSequencer;
import com.briravio.util.policy.DownloadPolicy;

import java.io.IOException;
import java.util.Map;

/**
 * Shows the map zoomed on the ifoi given by IFOI_ID, with the given zoom type and zoom level.
 * If no zoom type is specified, the factory's default zoom type is used.
 */
public class IfoiZoomLocationPage extends ErrorReportingPage {

  /**
   * Packs the config, the services, the request parameters and the finder from slot one into the
   * context handed to the layer load.
   */
  protected RequestContext createLocationContext(javax.a.c locator, PortalServices services, PortalConfig config, Map parameters) {
    PoiFinder poiFinder = (PoiFinder)services.get(PoiFinderSlots.slotOne);
    return new ParameterList(new Object[] { config, services, parameters, poiFinder });
  }
  
  @Override
  protected void handleRequest(javax.a.a.b input, javax.a.a.c output) throws IOException {
    javax.a.c locator = a_();
    Map sharedMap = (Map)locator.a(PortalKeys.SHARED_MAP);
    // Parameters are collected before taking the lock, so only the map work is serialized.
    Map parameters = collectParameters(input);
    
    // serialized with the other pages that use the shared map
    synchronized (sharedMap) {
      Responder responder = (Responder)locator.a(PortalKeys.RESPONDER);
      TaskSequencer seq = (TaskSequencer)locator.a(PortalKeys.TASK_SEQUENCER);
      MapLayerFactory factory = (MapLayerFactory)locator.a(StateKeys.appStateKey);
      Map mapStore = (Map)locator.a(PortalKeys.MAP_STORE);
      PortalServices services = (PortalServices)locator.a(PortalKeys.PORTAL_SERVICES);
      PortalConfig config = (PortalConfig)services.get(PortalKeys.PORTAL_CONFIG);
      RequestContext context = createLocationContext(locator, services, config, parameters);
  
      HtmlPageResponse response;
      try {
        seq.beginWork();
        String id = input.b("IFOI_ID");
        MapModel model = null;
        String zoomStr = (String)input.b("zoomType");
        int defaultZoomType = factory.getZoomMode();
        // A missing or empty zoomType uses the factory's mode; a non-numeric one throws
        // NumberFormatException out of the method.
        int zoomType = zoomStr == null || zoomStr.length() == 0
          ? defaultZoomType : Integer.valueOf(zoomStr).intValue();
        ViewFactory vf = (ViewFactory)services.get(PortalKeys.VIEW_FACTORY);

        // Stays -1 when zoomLevel is absent or unrecognized; "finest" and "coarsest" read the x of
        // the first and last scale points.
        float levelKey = -1.0F;
        String levelStr = (String)input.b("zoomLevel");
        if (levelStr != null) {
          Point[] scales = (Point[])locator.a(PortalKeys.SCALE_POINTS);
          if (levelStr.equals("finest")) levelKey = (float)scales[0].getCoordX();
          else if (levelStr.equals("coarsest")) levelKey = (float)scales[scales.length-1].getCoordX();
        }
        
        String layer = (String)input.b("layer");
        LookupResult lookup = (LookupResult)locator.a(PortalKeys.LOOKUP_RESULT);
        try {
          // A missing id gives a null location to buildLayer instead of a lookup.
          Document location = id == null ? null : lookup.getDocument(id);
          model = factory.buildLayer(zoomType, location);
          mapStore.put(StateKeys.thirdStateKey, model);
          response = (HtmlPageResponse)factory.loadLayer(StateKeys.thirdStateKey, layer, levelKey, vf, context);
          responder.write(output, response);
        } catch (InfoNotFoundException e) {
          // The not-found error is logged only when the download policy is enabled, and reported
          // to the client either way.
          if (DownloadPolicy.getInstance().isEnabled()) {
            DownloadPolicy.getInstance().logError(e);
          }
          responder.writeError(output, e.getMessage());
        } catch (CodedException e) {
          responder.writeError(output, e.getMessage());
        }
      }
      finally {
        seq.endWork();
      }
    }
    
    sharedMap.put(PortalKeys.LAST_ACCESS_TIME, new Long(System.currentTimeMillis()));
  }
}
