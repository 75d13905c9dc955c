package com.briravio.application.ccbn.app;

import com.briravio.portal.Loader;
import com.briravio.portal.util.RequestCodeProvider;

/**
 * The interface View keys.
 */
public interface ViewKeys {
  /**
   * The constant viewKey.
   */
  String viewKey = RequestCodeProvider.nextCode();

  /**
   * The constant viewLoader.
   */
  Loader viewLoader = new Loader();

  /**
   * The constant panelLoader.
   */
  Loader panelLoader = new Loader();
}
