package com.briravio.application.ccbn.app;

import com.briravio.portal.Slot;
import com.briravio.portal.codes.RequestCodeProvider;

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
  Slot viewLoader = new Slot();

  /**
   * The constant panelLoader.
   */
  Slot panelLoader = new Slot();
}
