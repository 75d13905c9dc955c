/*
 * Runs on the dialog's handler and tells the web view's JavaScript to open the item's info page.
 */
package com.briravio.application.ccbn.favorites;

import com.briravio.portal.history.UrlHistory;

class FavoriteUrlLoader implements Runnable {
  final FavoriteDialog dialog;
  private final String itemId;

  FavoriteUrlLoader(FavoriteDialog favoritedialog, String string) {
    dialog = favoritedialog;
    itemId = string;
  }

  @Override
  public void run() {
    // the id is placed inside a single-quoted JavaScript string
    String safeId = itemId == null ? null : itemId.replace("\\", "\\\\").replace("'", "\\'");
    // A null id is joined into the script as the text "null".
    dialog.webView.loadUrl("javascript:jsGo.go('getInfoFoi?id=" + safeId + "&" + UrlHistory.NO_PARAM_QUERY + "')");
  }
}
