package com.briravio.thumb;

import com.briravio.portal.codes.RequestCodeProvider;
import com.briravio.portal.Slot;

/**
 * Both keys are created once when this interface is initialized. SESSION_KEY is used with the
 * context locator and SERVICE_KEY with the portal services.
 */
public abstract interface ThumbnailConstants {

  /**
   * Context attribute key for the thumbnail service
   */
  public static final String SESSION_KEY = RequestCodeProvider.nextCode();

  /**
   * Portal services key for the thumbnail service
   */
  public static final Slot SERVICE_KEY = new Slot();
}
