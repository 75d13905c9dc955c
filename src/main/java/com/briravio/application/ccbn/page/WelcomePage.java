package com.briravio.application.ccbn.page;

import com.briravio.application.ErrorReportingPage;
import com.briravio.application.ccbn.view.WelcomeView;
import com.briravio.portal.PageRenderer;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalServices;
import com.briravio.portal.PortalRequest;
import com.briravio.portal.boot.WorkbenchBase;
import com.briravio.portal.config.HtmlPageResponse;
import com.briravio.portal.config.ParameterList;
import com.briravio.portal.config.PortalConfig;
import com.briravio.portal.config.PortalException;
import com.briravio.portal.config.ViewFactory;
import com.briravio.portal.sequencer.TaskSequencer;

import java.io.IOException;
import java.util.Locale;

public class WelcomePage extends ErrorReportingPage {
  /** renders welcome screen */
  protected ViewFactory welcomeRenderer = new WelcomeView();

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
      // Inside the try, so endWork runs even if beginWork, the locale setup or rendering throws.
      sequencer.beginWork();

      //get new language
      String language = request.b("language");
      // A missing or empty language parameter keeps the current locale.
      if (language != null && language.length() != 0) {
        PortalRequest portalRequest = (PortalRequest) portalServices
            .get(PortalKeys.PORTAL_REQUEST);
        // Runs before the view is created, so the welcome page is built after the locale change.
        // The locale config comes from the current portal request.
        WorkbenchBase.initLocale(services, new Locale(language), portalRequest
            .getLocaleConfig());
      }

      ParameterList viewContext = new ParameterList(new Object[] {
          gatewayConfig, portalServices });

      try {
        HtmlPageResponse view = (HtmlPageResponse) welcomeRenderer
            .createView(null, viewContext);
        requestContext.render(response, view);
      } catch (PortalException e) {
        e.printStackTrace();
        // Only PortalException gets this error page; other exceptions propagate after endWork.
        requestContext.renderError(response, "cannot get welcome page !");
      }

    } finally {
      //end
      sequencer.endWork();
    }
  }
}
