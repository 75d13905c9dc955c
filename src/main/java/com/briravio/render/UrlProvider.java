/*
 * Pairs a request code with a view factory chosen by the resume flag.
 */
package com.briravio.render;

import com.briravio.portal.config.ViewFactory;
import com.briravio.portal.codes.RequestCodeProvider;

public interface UrlProvider {

  /**
   * Request code for this class.
   */
  public static String name = RequestCodeProvider.nextCode();

  public ViewFactory getRequestHandler(boolean fromOnResume);
}
