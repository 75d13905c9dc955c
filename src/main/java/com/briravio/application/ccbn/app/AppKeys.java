package com.briravio.application.ccbn.app;

import com.briravio.portal.Slot;
import com.briravio.portal.codes.RequestCodeProvider;

/**
 * The interface App keys.
 */
public interface AppKeys {
  /**
   * The constant sharedKey.
   */
  String sharedKey = RequestCodeProvider.nextCode();

  /**
   * The constant sharedLoader.
   */
  Slot sharedLoader = new Slot();
}
