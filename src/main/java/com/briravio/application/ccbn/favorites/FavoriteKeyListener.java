/*
 * Treats the back key like a cancel: it reloads the item's page and closes the dialog.
 */
package com.briravio.application.ccbn.favorites;

import android.content.DialogInterface;
import android.view.KeyEvent;

class FavoriteKeyListener implements DialogInterface.OnKeyListener {
  final FavoriteDialog dialog;
  private final String itemId;

  FavoriteKeyListener(FavoriteDialog favoritedialog, String string) {
    dialog = favoritedialog;
    itemId = string;
  }

  @Override
  public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
    // 4 is the back key
    if (keyCode == 4) {
      dialog.refreshFavoriteState(itemId);
      dialogInterface.dismiss();
    }
    
    // Returns true for every key, not only back, so the dialog takes no default action for any
    // key.
    return true;
  }
}
