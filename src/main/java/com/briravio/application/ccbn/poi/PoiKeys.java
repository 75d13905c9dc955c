/*
 * Holds the POI title provider's key, taken from RequestCodeProvider when the interface is
 * initialized.
 */
package com.briravio.application.ccbn.poi;

import com.briravio.portal.codes.RequestCodeProvider;

public interface PoiKeys {
  public static final String poiKey = RequestCodeProvider.nextCode();
}
