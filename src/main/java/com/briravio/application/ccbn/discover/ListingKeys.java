package com.briravio.application.ccbn.discover;

import com.briravio.portal.codes.RequestCodeProvider;

/**
 * The interface Listing keys.
 */
public interface ListingKeys {
  /**
   * The constant listKey.
   */
  String listKey = RequestCodeProvider.nextCode();
}
