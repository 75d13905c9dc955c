package com.briravio.render;

import com.briravio.portal.config.ViewFactory;
import com.briravio.portal.request.RequestCodeProvider;

/**
 * name is fetched once from RequestCodeProvider when the interface initializes.
 */
public interface UrlProvider {

  /**
   * Request code for this class.
   */
  public static String name = RequestCodeProvider.getRequestCode();

  public ViewFactory getRequestHandler(boolean fromOnResume);
}
