/*
 * Extends the POI action so that its request parameters also carry the Toggle settings object.
 * buildRequestParams takes the ParameterList built by the superclass and returns a new
 * ParameterList made from the Toggle and that list.
 */
package com.briravio.application.ccbn.page;

import com.briravio.application.ccbn.settings2.SettingKeys;
import com.briravio.application.ccbn.settings2.Toggle;
import com.briravio.portal.PortalServices;
import com.briravio.portal.config.ParameterList;
import com.briravio.portal.config.PortalConfig;
import com.briravio.poi.position.PoiAction;

import java.util.Map;

public class DefaultFoiPage extends PoiAction {
  /**
   * {@inheritDoc}
   */
  @Override
  protected ParameterList buildRequestParams (javax.a.c services,
      PortalConfig gatewayConfig, PortalServices portalServices, Map api) {
    // The Toggle is whatever services.a returns for SettingKeys.settingKey, cast to Toggle.
    Toggle config = (Toggle) services
        .a(SettingKeys.settingKey);
    ParameterList mapContext = super.buildRequestParams(services,
        gatewayConfig, portalServices, api);
    return new ParameterList(config, mapContext);
  }
}
