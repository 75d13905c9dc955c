package com.briravio.application.ccbn.settings;

import com.briravio.portal.Slot;
import com.briravio.portal.codes.RequestCodeProvider;

/**
 * The type Service keys.
 */
public interface ServiceKeys {
  /**
   * The constant firstKey.
   */
  String firstKey = RequestCodeProvider.nextCode();
  /**
   * The constant secondKey.
   */
  String secondKey = RequestCodeProvider.nextCode();
  /**
   * The constant slotOne.
   */
  Slot slotOne = new Slot();
  /**
   * The constant thirdKey.
   */
  String thirdKey = RequestCodeProvider.nextCode();
  /**
   * The constant fourthKey.
   */
  String fourthKey = RequestCodeProvider.nextCode();
}
