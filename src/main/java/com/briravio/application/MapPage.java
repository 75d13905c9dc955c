/*
 * Renders a map page through the portal view factory. A MapSpec is built from MVD_ID, falling back
 * to the default map id, and from the optional layer path, and the factory's view is written as
 * HTML. The context holds only the config and services and is built before sequencer work begins;
 * render failures surface as a fixed error message.
 */
package com.briravio.application;

import com.briravio.view.map.MapSpec;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalServices;
import com.briravio.portal.Responder;
import com.briravio.portal.config.HtmlPageResponse;
import com.briravio.portal.config.NamedView;
import com.briravio.portal.config.ParameterList;
import com.briravio.portal.config.PortalConfig;
import com.briravio.portal.config.PortalException;
import com.briravio.portal.config.RequestContext;
import com.briravio.portal.config.ViewFactory;
import com.briravio.portal.context.CodedException;
import com.briravio.portal.sequencer.TaskSequencer;

import java.io.IOException;

/**
 * Renders the map page for the MVD_ID and layer parameters.
 */
public class MapPage extends ErrorReportingPage {

  protected ParameterList createMapContext(javax.a.c locator, PortalServices services) {
    PortalConfig config = (PortalConfig)services.get(PortalKeys.PORTAL_CONFIG);
    return new ParameterList(new Object[] { config, services });
  }

  /**
   * Wraps any PortalException from the view factory in CodedException with code 0, so callers
   * handle a single exception type.
   */
  public NamedView renderMap(String mvdId, String targetLayerPath, ViewFactory vf, RequestContext context) throws CodedException {
    MapSpec r = new MapSpec(mvdId, targetLayerPath);
    try {
      return (NamedView)vf.createView(r, context);
    }
    catch (PortalException e) {
      throw new CodedException(0, e);
    }
  }

  @Override
  protected void handleRequest(javax.a.a.b input, javax.a.a.c output) throws IOException {
    javax.a.c locator = a_();
    Responder responder = (Responder)locator.a(PortalKeys.RESPONDER);
    TaskSequencer seq = (TaskSequencer)locator.a(PortalKeys.TASK_SEQUENCER);
    PortalServices services = (PortalServices)locator.a(PortalKeys.PORTAL_SERVICES);
    ViewFactory vf = (ViewFactory)services.get(PortalKeys.VIEW_FACTORY);
    ParameterList context = createMapContext(locator, services);

    try {
      seq.beginWork();

      String mvdId;
      mvdId = input.b("MVD_ID");
      if (mvdId == null) {
        mvdId = PortalKeys.DEFAULT_MAP_ID;
      }

      // layer may be null and is passed on unchanged into the MapSpec.
      String layer = (String)input.b("layer");
      HtmlPageResponse response;
      try {
        response = (HtmlPageResponse)renderMap(mvdId, layer, vf, context);
        responder.write(output, response);
      }
      catch (CodedException e) {
        // The cause is dropped here; the client only sees the fixed message.
        responder.writeError(output, "cannot show map page");
      }
    } finally {
      seq.endWork();
    }
  }
}
