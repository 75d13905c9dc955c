/*
 * Holds the favorites dialog's key, taken from RequestCodeProvider once, when the interface is
 * initialized.
 */
package com.briravio.application.ccbn.favorites;

import com.briravio.portal.codes.RequestCodeProvider;

public interface FavoriteKeys {
  public static final String favoriteKey = RequestCodeProvider.nextCode();
}
