/*
 * Renders the HTML for the map stored under MVD_ID, or under the default map id, with the HTML
 * renderer. handleRequest holds the shared map's lock, fetches the model and delegates to
 * getPoiLocationHtml2, writing either the rendered HTML or a fixed error message. The last-access
 * stamp is written inside the lock and only on success.
 */
package com.briravio.application;

import com.briravio.view.map.MapModel;
import com.briravio.common.map.RenderOptions;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.Responder;
import com.briravio.portal.config.ParameterList;
import com.briravio.portal.config.PortalException;
import com.briravio.portal.config.render.RenderInfo;
import com.briravio.portal.config.render.RenderedHtml;
import com.briravio.portal.config.map.render.core.MapRenderer;
import com.briravio.portal.context.CodedException;
import com.briravio.portal.sequencer.TaskSequencer;

import java.io.IOException;
import java.util.Map;

/**
 * Creates the html for the POI location page of the map given by MVD_ID.
 */
public class PoiLocationHtmlPage extends ErrorReportingPage {
  
  /**
   * The render context carries the model's feature data when it has any, followed by the options
   * built from mvdId and useStyle; a PortalException becomes CodedException with code 10.
   */
  public RenderedHtml getPoiLocationHtml2(MapRenderer htmlRenderer, MapModel model, String mvdId, boolean useStyle) throws CodedException {
    RenderedHtml htmlResult;
    
    try {
      RenderInfo ri = model.getSettings();
      RenderOptions options = new RenderOptions(mvdId, false, false, false, useStyle);
      ParameterList context = model.getFeatureData() == null 
      ? new ParameterList(options)
          : new ParameterList(new Object[] { model.getFeatureData(), options });
      htmlResult = htmlRenderer.render(model.getLayerSet(), ri, context);
    } catch (PortalException e) {
      throw new CodedException(10, e);
    }
    return htmlResult;
  }
  
  @Override
  protected void handleRequest(javax.a.a.b input, javax.a.a.c output) throws IOException {
    javax.a.c locator = a_();
    Map sharedMap = (Map)locator.a(PortalKeys.SHARED_MAP);
    
    // serialized with the other pages that use the shared map
    synchronized (sharedMap) {    
      Responder responder = (Responder)locator.a(PortalKeys.RESPONDER);
      TaskSequencer seq = (TaskSequencer)locator.a(PortalKeys.TASK_SEQUENCER);
      MapRenderer htmlRenderer = (MapRenderer)locator.a(PortalKeys.HTML_RENDERER);
      Map mapStore = (Map)locator.a(PortalKeys.MAP_STORE);

      try {
        seq.beginWork();
        
        String mvdId;
        mvdId = input.b("MVD_ID");
        if (mvdId == null) {
          mvdId = PortalKeys.DEFAULT_MAP_ID;
        }
        MapModel model = (MapModel)mapStore.get(mvdId);
        // A missing model is reported and the method returns; the finally still calls endWork, but
        // the last-access stamp is skipped.
        if (model == null) {
          responder.writeError(output, "Map not found.");
          return;
        }
        
        try {
          // Style use is switched off for this page.
          RenderedHtml htmlResult = getPoiLocationHtml2(htmlRenderer, model, mvdId, false);
          responder.write(output, htmlResult);
        } catch (CodedException e) {
          responder.writeError(output, "Impossible d'éxecuter getPoiLocationHtml()");
          return;
        }
      }
      finally {
        seq.endWork();
      }
        
      sharedMap.put(PortalKeys.LAST_ACCESS_TIME, new Long(System.currentTimeMillis()));
    }
  }
}
