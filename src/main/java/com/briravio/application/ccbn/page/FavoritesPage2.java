/*
 * Map-page counterpart of the favorites render page. It selects the map named by ViewKeys.viewKey
 * and the single layer "20-favorites", and leaves request handling to the superclass.
 */
package com.briravio.application.ccbn.page;

import com.briravio.application.MvdMapPage;
import com.briravio.application.ccbn.app.ViewKeys;

import java.io.IOException;

/**
 * Map page showing the favorites layer.
 */
public class FavoritesPage2 extends MvdMapPage {
  /** options defining favorites overlay */
  private static final String[] FAVORITE_LAYERS = new String[] { "20-favorites" };

  /**
   * {@inheritDoc}
   */
  @Override
  protected String getMapName () {
    return ViewKeys.viewKey;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void handleRequest (javax.a.a.b request, javax.a.a.c response)
      throws IOException {
    super.handleRequest(request, response);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected String[] getLayers () {
    // Returns the shared static array itself, so a caller that modifies it changes it for all
    // later requests.
    return FAVORITE_LAYERS;
  }
}
