/*
 * Uses the model stored under MVD_ID, or under the fallback id when that parameter is missing, to
 * check that the map exists and to build the render context. It then renders through the POI
 * renderer between beginWork and endWork. A missing model is reported before any sequencer work
 * starts, and render failures become localized error messages.
 */
package com.briravio.application;

import com.briravio.view.map.MapModel;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalServices;
import com.briravio.portal.Responder;
import com.briravio.portal.config.ParameterList;
import com.briravio.portal.config.PortalException;
import com.briravio.portal.config.render.RenderedHtml;
import com.briravio.portal.config.map.render.core.MapRenderer;
import com.briravio.portal.geometry.DistanceFunction;
import com.briravio.portal.sequencer.TaskSequencer;

import java.io.IOException;
import java.util.Map;

/**
 * Renders the location of the map given by MVD_ID.
 */
public class MapLocationPage extends ErrorReportingPage {

  @Override
  protected void handleRequest(javax.a.a.b input, javax.a.a.c output) throws IOException {
    javax.a.c locator = a_();
    Responder responder = (Responder)locator.a(PortalKeys.RESPONDER);
    TaskSequencer seq = (TaskSequencer)locator.a(PortalKeys.TASK_SEQUENCER);

    String mvdId = null;
    mvdId = input.b("MVD_ID");
    if (mvdId == null) {
      mvdId = PortalKeys.FALLBACK_MAP_ID;
    }
    Map mapStore = (Map)locator.a(PortalKeys.MAP_STORE);
    MapModel model;
    model = (MapModel)mapStore.get(mvdId);
    // Returning here needs no endWork, since beginWork has not been called yet.
    if (model == null) {
      responder.writeError(output, "Map not found.");
      return;
    }
    
    ParameterList context;
    DistanceFunction distF = (DistanceFunction)locator.a("GKD_SERVICE_PROVIDER");
    PortalServices services = (PortalServices)locator.a(PortalKeys.PORTAL_SERVICES);
    // Without feature data the renderer gets a null context; otherwise the context holds the
    // feature data, the distance function and the services.
    context = model.getFeatureData() == null
    ? null : new ParameterList(new Object[] { model.getFeatureData(), distF, services });
    
    model = (MapModel)mapStore.get(PortalKeys.FALLBACK_MAP_ID);
    
    MapRenderer renderer = (MapRenderer)locator.a(PortalKeys.POI_RENDERER);
    
    RenderedHtml response;
    try {
      seq.beginWork();
      
      try {
        response = renderer.render(model.getLayerSet(), model.getSettings(), context);
        responder.write(output, response);
      } catch (PortalException e) {
        // The PortalException's localized message is sent as the error text.
        responder.writeError(output, e.getLocalizedMessage());
      }
    } finally {
      seq.endWork();
    }
  }
}
