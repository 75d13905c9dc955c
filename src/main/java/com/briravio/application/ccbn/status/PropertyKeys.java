package com.briravio.application.ccbn.status;

import com.briravio.portal.Loader;
import com.briravio.portal.util.RequestCodeProvider;

/**
 * The interface Property keys.
 */
public interface PropertyKeys {
  /**
   * The constant propertyKey.
   */
  String propertyKey = RequestCodeProvider.nextCode();

  /**
   * The constant propertyLoader.
   */
  Loader propertyLoader = new Loader();
}
