package com.briravio.application.ccbn.page;

import com.briravio.application.ErrorReportingPage;
import com.briravio.application.ccbn.view.MapMenuView;
import com.briravio.portal.PageRenderer;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalServices;
import com.briravio.portal.config.HtmlPageResponse;
import com.briravio.portal.config.ParameterList;
import com.briravio.portal.config.PortalConfig;
import com.briravio.portal.config.PortalException;
import com.briravio.portal.config.ViewFactory;
import com.briravio.portal.sequencer.TaskSequencer;
import com.briravio.font.FontKeys;
import com.briravio.font.FontSizeController;
import com.briravio.application.ccbn.discover.FilterCatalog;
import com.briravio.application.ccbn.discover.ListingKeys;
import com.briravio.application.ccbn.filter.FilterListStore;
import com.briravio.application.ccbn.filter.FilterListKeys;
import com.briravio.application.ccbn.settings2.SettingKeys;
import com.briravio.application.ccbn.settings2.Toggle;

import java.io.IOException;

/**
 * Renders the map menu from the font size, filter catalog, filter list and settings.
 */
public class MapMenuPage extends ErrorReportingPage {
  /** renders map menu */
  protected ViewFactory mapMenuRenderer = new MapMenuView();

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
      // Inside the try, so endWork also runs when a lookup below or the render throws.
      sequencer.beginWork();

      FontSizeController fontSize = (FontSizeController) services
          .a(FontKeys.FONT_SIZE_KEY);
      FilterCatalog filterIndex = (FilterCatalog) services
          .a(ListingKeys.listKey);
      FilterListStore filterList = (FilterListStore) services
          .a(FilterListKeys.filterKey);

      Toggle config = (Toggle) services
          .a(SettingKeys.settingKey);
      // Context order: gateway config, portal services, font size, filter catalog, filter list,
      // settings.
      ParameterList viewContext = new ParameterList(new Object[] {
          gatewayConfig, portalServices, fontSize, filterIndex, filterList,
          config });

      try {
        HtmlPageResponse view = (HtmlPageResponse) mapMenuRenderer
            .createView(null, viewContext);
        requestContext.render(response, view);
      } catch (PortalException e) {
        e.printStackTrace();
        // Only PortalException gets this error page; other exceptions propagate after endWork.
        requestContext.renderError(response, "cannot get map menu page !");
      }

    } finally {
      //end
      sequencer.endWork();
    }
  }
}
