/*
 * Holds the settings key, taken once from RequestCodeProvider when the interface is initialized.
 */
package com.briravio.application.ccbn.settings2;

import com.briravio.portal.codes.RequestCodeProvider;

public interface SettingKeys {
  public static final String settingKey = RequestCodeProvider.nextCode();
}
