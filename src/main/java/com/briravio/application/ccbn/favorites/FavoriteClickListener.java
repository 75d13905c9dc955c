/*
 * Handles a tap on the favorites dialog's single choice by toggling the item's favorite state and
 * reloading its page.
 */
package com.briravio.application.ccbn.favorites;

import android.content.DialogInterface;

class FavoriteClickListener implements DialogInterface.OnClickListener {
  final FavoriteDialog dialog;
  private final String itemId;

  FavoriteClickListener(FavoriteDialog favoritedialog, String string) {
    dialog = favoritedialog;
    itemId = string;
  }

  @Override
  public void onClick(DialogInterface dialoginterface, int i) {
    // The dialog lists exactly one item, so only index 0 is acted on.
    if (i == 0) {
      if (dialog.favoriManager.isFavori(itemId)) {
        dialog.favoriManager.removeFavori(itemId);
      } else {
        dialog.favoriManager.addFavori(itemId);
      }

      // Reloads the item's page so it shows the new state.
      dialog.refreshFavoriteState(itemId);
    }
  }
}
