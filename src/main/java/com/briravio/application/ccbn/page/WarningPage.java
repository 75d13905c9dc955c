package com.briravio.application.ccbn.page;

import com.briravio.application.ErrorReportingPage;
import com.briravio.application.ccbn.view.WarningView;
import com.briravio.portal.PageRenderer;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalServices;
import com.briravio.portal.config.HtmlPageResponse;
import com.briravio.portal.config.ParameterList;
import com.briravio.portal.config.PortalConfig;
import com.briravio.portal.config.PortalException;
import com.briravio.portal.config.ViewFactory;
import com.briravio.portal.sequencer.TaskSequencer;

import java.io.IOException;

public class WarningPage extends ErrorReportingPage {
  /** renders warning screen */
  protected ViewFactory warningRenderer = new WarningView();

  @Override
  protected void handleRequest (javax.a.a.b request, javax.a.a.c response)
      throws IOException {
    //get services
    javax.a.c services = a_();
    PageRenderer requestContext = (PageRenderer) services
        .a(PortalKeys.REQUEST_CONTEXT);
    TaskSequencer sequencer = (TaskSequencer) services
        .a(PortalKeys.TASK_SEQUENCER);
    PortalServices portalServices = (PortalServices) services
        .a(PortalKeys.PORTAL_SERVICES);
    PortalConfig gatewayConfig = (PortalConfig) portalServices
        .get(PortalKeys.PORTAL_CONFIG);

    //begin
    try {
      // Inside the try, so endWork runs even if beginWork or rendering throws.
      sequencer.beginWork();

      // The warning view gets only the gateway config and portal services, with a null model.
      ParameterList viewContext = new ParameterList(new Object[] {
          gatewayConfig, portalServices });

      try {
        HtmlPageResponse view = (HtmlPageResponse) warningRenderer
            .createView(null, viewContext);
        requestContext.render(response, view);
      } catch (PortalException e) {
        e.printStackTrace();
        // Only PortalException produces this error page; anything else propagates after endWork.
        requestContext.renderError(response, "cannot get warning page !");
      }

    } finally {
      //end
      sequencer.endWork();
    }
  }
}
