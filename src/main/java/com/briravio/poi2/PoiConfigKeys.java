package com.briravio.poi2;

import com.briravio.portal.ConfigKey;
import com.briravio.portal.request.RequestCodeProvider;

public interface PoiConfigKeys {

  /**
   * Interface fields are static final; the code is fetched once, when the interface initializes.
   */
  public static String name = RequestCodeProvider.getRequestCode();

  public ConfigKey first = new ConfigKey();

  public ConfigKey second = new ConfigKey();
  
  public ConfigKey third = new ConfigKey();
  
  public ConfigKey fourth = new ConfigKey();
}
