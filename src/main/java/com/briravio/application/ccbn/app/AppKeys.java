package com.briravio.application.ccbn.app;

import com.briravio.portal.Loader;
import com.briravio.portal.util.RequestCodeProvider;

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
  Loader sharedLoader = new Loader();
}
