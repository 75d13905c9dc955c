/*
 * When the favorites dialog is cancelled, asks the dialog to reload the item's info page, then
 * dismisses it.
 */
package com.briravio.application.ccbn.favorites;

import android.content.DialogInterface;

class FavoriteCancelListener implements DialogInterface.OnCancelListener {
  final FavoriteDialog dialog;
  private final String itemId;

  FavoriteCancelListener(FavoriteDialog favoritedialog, String string) {
    dialog = favoritedialog;
    itemId = string;
  }

  @Override
  public void onCancel(DialogInterface dialogInterface) {
    // The reload is posted to the dialog's handler, so it runs after this callback returns.
    dialog.refreshFavoriteState(itemId);
    dialogInterface.dismiss();
  }
}
