/*
 * Renders the info page for a point of interest. It reads a String from portal services under
 * ViewKeys.panelLoader and passes "getInfoFoi?id=" plus that value to renderPage.
 */
package com.briravio.application.ccbn.page;

import com.briravio.application.ccbn.app.ViewKeys;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalServices;
import com.briravio.render.handler.CachedPageHandler;

import java.io.IOException;

public class InfoFoiPage extends CachedPageHandler {
  @Override
  protected void handleRequest (javax.a.a.b request, javax.a.a.c response)
      throws IOException {
    javax.a.c services = a_();
    PortalServices portalServices = (PortalServices) services
        .a(PortalKeys.PORTAL_SERVICES);
    String zoomLoaderKey = (String) portalServices.get(ViewKeys.panelLoader);
    // If the value is null, string concatenation yields "getInfoFoi?id=null".
    super.renderPage(request, response, "getInfoFoi?id=" + zoomLoaderKey, true);
  }
}
