/*
 * Each constant gets its own code from RequestCodeProvider when the interface is initialized.
 */
package com.briravio.application.ccbn.filter;

import com.briravio.portal.codes.RequestCodeProvider;

public interface FilterListKeys {
  public static final String filterKey = RequestCodeProvider.nextCode();
  public static final String filterListKey = RequestCodeProvider.nextCode();
}
