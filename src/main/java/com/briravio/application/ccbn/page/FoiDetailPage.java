/*
 * Highlight page whose location context also carries the Toggle settings. createLocationContext
 * returns a new ParameterList made from the Toggle and the context the superclass creates, and
 * request handling stays with the superclass.
 */
package com.briravio.application.ccbn.page;

import com.briravio.application.IfoiHighlightPage;
import com.briravio.portal.PortalServices;
import com.briravio.portal.config.ParameterList;
import com.briravio.portal.config.RequestContext;
import com.briravio.portal.config.PortalConfig;
import com.briravio.application.ccbn.settings2.SettingKeys;
import com.briravio.application.ccbn.settings2.Toggle;

import java.io.IOException;
import java.util.Map;

public class FoiDetailPage extends IfoiHighlightPage {
  /**
   * {@inheritDoc}
   */
  @Override
  protected RequestContext createLocationContext (javax.a.c services,
      PortalServices portalServices, PortalConfig portalConfig, Map api) {
    // The Toggle is read before the superclass call; it is whatever services.a returns for
    // SettingKeys.settingKey, cast to Toggle.
    Toggle config = (Toggle) services.a(SettingKeys.settingKey);
    RequestContext mapContext = super.createLocationContext(services,
        portalServices, portalConfig, api);
    return new ParameterList(config, mapContext);
  }
  
  @Override
  /**
   * {@inheritDoc}
   */
  protected void handleRequest (javax.a.a.b request, javax.a.a.c response)
      throws IOException {
    // Delegates unchanged to the highlight page's handling.
    super.handleRequest(request, response);
  }
}
