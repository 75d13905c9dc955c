/*
 * Renders a map page for one ifoi from request parameters: the id, highlight and tooltip switches,
 * a center-on-user flag, zoom and display types, a layer and a zoom level. The work runs while
 * holding the shared map's lock and between the task sequencer's beginWork and endWork calls. The
 * factory builds a map model, which is stored in the map store under the second state key, then
 * loaded for the layer and written out. The last-access stamp is set afterwards, outside the lock,
 * and only when no error occurred.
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
import com.briravio.portal.sequencer.TaskSequencer;

import java.io.IOException;
import java.util.Map;

/**
 * Shows the map for the given ifoi id, optionally highlighted, with a tooltip
 * and centered as requested.
 */
public class IfoiHighlightPage extends ErrorReportingPage {

  /**
   * Packs the config, the services, the collected request parameters and the finder from slot one
   * into the context handed to the layer load.
   */
  protected RequestContext createLocationContext(javax.a.c locator, PortalServices services, PortalConfig config, Map parameters) {
    PoiFinder poiFinder = (PoiFinder)services.get(PoiFinderSlots.slotOne);
    return new ParameterList(new Object[] { config, services, parameters, poiFinder });
  }

  @Override
  protected void handleRequest(javax.a.a.b input, javax.a.a.c output)throws IOException {
    javax.a.c locator = a_();
    Map sharedMap = (Map)locator.a(PortalKeys.SHARED_MAP);

    // serialized with the other pages that use the shared map
    synchronized (sharedMap) {
      Responder responder = (Responder)locator.a(PortalKeys.RESPONDER);
      TaskSequencer seq = (TaskSequencer)locator.a(PortalKeys.TASK_SEQUENCER);
      MapLayerFactory factory = (MapLayerFactory)locator.a(StateKeys.appStateKey);
      PortalServices services = (PortalServices)locator.a(PortalKeys.PORTAL_SERVICES);
      Map mapStore = (Map)locator.a(PortalKeys.MAP_STORE);
      ViewFactory vf = (ViewFactory)services.get(PortalKeys.VIEW_FACTORY);

      PortalConfig config = (PortalConfig)services.get(PortalKeys.PORTAL_CONFIG);
      Map parameters = collectParameters(input);
      RequestContext context = createLocationContext(locator, services, config, parameters);
  
      try {
        seq.beginWork();
        HtmlPageResponse response;
        String id = input.b("id");
        String centerOnUser = input.b("centerOnUser");
        
        String zoomStr = input.b("zoomType");
        String highlight = input.b("highlight");
        String centerStr = input.b("centerType");
        String tooltipStr = input.b("tooltip");
        // Highlight, tooltip and center-on-user are switches: any non-empty value turns them on,
        // whatever its text, so highlight=no still highlights.
        boolean doHighlight = highlight != null && highlight.length() != 0;
        boolean doTooltip = tooltipStr != null && tooltipStr.length() != 0;
        
        int defaultZoomType = factory.getZoomMode();
        // An empty or missing zoomType, and likewise centerType below, falls back to the factory's
        // mode; a non-numeric value throws NumberFormatException out of this method, with endWork
        // still run by the finally.
        int zoomType = zoomStr == null || zoomStr.length() == 0
          ? defaultZoomType : Integer.valueOf(zoomStr).intValue();
  
        MapModel model;
        boolean centerOnUserFlag = (centerOnUser != null && centerOnUser.length()>0);
        int defaultDisplayType = factory.getDisplayMode();
        int displayType = centerStr == null || centerStr.length() == 0
          ? defaultDisplayType : Integer.valueOf(centerStr).intValue();
        model = factory.buildLayerFromUrl(id, centerOnUserFlag, zoomType, doHighlight, doTooltip, displayType);
        // The model is stored under the key that loadLayer is then given.
        mapStore.put(StateKeys.secondStateKey, model);
  
        String layer = (String)input.b("layer");
        // -1 means no zoom level was requested; "finest" takes the x of the first scale point and
        // "coarsest" that of the last, and any other text keeps -1.
        float levelKey = -1.0F;
        String levelStr = (String)input.b("zoomLevel");
        if (levelStr != null) {
          Point[] scales = (Point[])locator.a(PortalKeys.SCALE_POINTS);
          if (levelStr.equals("finest")) levelKey = (float)scales[0].getCoordX();
          else if (levelStr.equals("coarsest")) levelKey = (float)scales[scales.length-1].getCoordX();
        }

        try {
          response = (HtmlPageResponse)factory.loadLayer(StateKeys.secondStateKey, layer, levelKey, vf, context);
          responder.write(output, response);
        }
        catch (CodedException e) {
          // Returning here skips the last-access stamp below; the finally still ends the
          // sequencer's work.
          responder.writeError(output, "cannot display ifoi location");
          return;
        }
      }
      finally {
        seq.endWork();
      }
    }
    
    sharedMap.put(PortalKeys.LAST_ACCESS_TIME, new Long(System.currentTimeMillis()));
  }
}
