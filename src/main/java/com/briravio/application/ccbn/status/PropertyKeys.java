package com.briravio.application.ccbn.status;

import com.briravio.portal.Slot;
import com.briravio.portal.codes.RequestCodeProvider;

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
  Slot propertyLoader = new Slot();
}
