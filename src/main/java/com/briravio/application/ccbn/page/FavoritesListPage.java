/*
 * Configures the shared render page for the favorites overlay. It names the map by
 * ViewKeys.viewKey and takes its view factory from portal services under ViewKeys.viewLoader. It
 * asks for the single option "20-favorites" and adds the Toggle settings to the render context
 * that the superclass builds.
 */
package com.briravio.application.ccbn.page;

import com.briravio.application.MvdRenderPage;
import com.briravio.application.ccbn.app.ViewKeys;
import com.briravio.application.ccbn.settings2.SettingKeys;
import com.briravio.application.ccbn.settings2.Toggle;
import com.briravio.portal.PortalServices;
import com.briravio.portal.config.ParameterList;
import com.briravio.portal.config.PortalConfig;
import com.briravio.portal.config.RequestContext;
import com.briravio.portal.config.ViewFactory;
import com.briravio.portal.context.CodedException;

import java.io.IOException;
import java.util.Map;

/**
 * Render page for the favorites layer.
 */
public class FavoritesListPage extends MvdRenderPage {
  /** options defining favorites overlay */
  private static final String[] FAVORITE_LAYERS = new String[] { "20-favorites" };

  /**
   * {@inheritDoc}
   */
  @Override
  protected RequestContext createRenderer (javax.a.c services,
      PortalConfig gatewayConfig, PortalServices portalServices, Map api) {
    Toggle config = (Toggle) services.a(SettingKeys.settingKey);
    RequestContext mapContext = super.createRenderer(services, gatewayConfig,
        portalServices, api);
    // ParameterList is a RequestContext, so the wrapped context can be returned where the
    // superclass's context was expected.
    return new ParameterList(config, mapContext);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected ViewFactory getViewFactory (PortalServices portalServices) {
    return (ViewFactory) portalServices.get(ViewKeys.viewLoader);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected String getMapName () {
    return ViewKeys.viewKey;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void handleRequest (javax.a.a.b request, javax.a.a.c response)
      throws CodedException, IOException {
    // Delegates unchanged to the superclass, which declares the same CodedException and
    // IOException.
    super.handleRequest(request, response);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected String[] getOptions () {
    // The same static array is returned on each call, so any change a caller makes to it is seen
    // by every later request.
    return FAVORITE_LAYERS;
  }
}
