/*
 * Shows a one-choice dialog that adds an item to the favorites or removes it, when a page calls it
 * from JavaScript. The dialog's listeners change the store and then call refreshFavoriteState,
 * which posts a FavoriteUrlLoader so the web view reloads the item's info page. init must run
 * before any other call, because every path uses the handler, activity, store or web view it sets.
 */
package com.briravio.application.ccbn.favorites;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.briravio.favorite.FavoriStore;
import com.briravio.favorite.impl.FavoriManager;
import com.briravio.render.LanguageBundles;

public class FavoriteDialog {
  /**
   * Package-private so the listener classes can read the store and web view directly.
   */
  FavoriStore favoriManager;
  WebView webView;
  private Handler handler;
  private Activity activity;
  
  final void refreshFavoriteState(String string) {
    // The web view is driven only from the handler's thread, never from the caller's thread.
    handler.post(new FavoriteUrlLoader(this, string));
  }

  private CharSequence favoriteLabel(String string) {
    // The label is chosen when the dialog is built, so it shows the state as it was at that
    // moment.
    return favoriManager.isFavori(string) ? 
        LanguageBundles.lookup("RemoveFromFavorites")
        : LanguageBundles.lookup("AddToFavorites");
  }

  public void init(Activity hostActivity, WebView webview, FavoriManager favorimanager, Handler uiHandler) {
    activity = hostActivity;
    webView = webview;
    favoriManager = favorimanager;
    handler = uiHandler;
  }
  
  
  /**
   * Called on the web view's bridge thread, so the dialog is built and shown on the handler's.
   */
  @JavascriptInterface
  public void showAlertDialog(final String itemId) {
    handler.post(new Runnable() {
      @Override
      public void run() {
        // A single label: the click listener treats index 0 as the toggle.
        CharSequence[] choiceLabels = { favoriteLabel(itemId) };
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setTitle(LanguageBundles.lookup("Favorites.title"));
        alertDialogBuilder.setItems(choiceLabels, new FavoriteClickListener(FavoriteDialog.this, itemId));
        alertDialogBuilder.setOnCancelListener(new FavoriteCancelListener(FavoriteDialog.this, itemId));
        alertDialogBuilder.setOnKeyListener(new FavoriteKeyListener(FavoriteDialog.this, itemId));
        alertDialogBuilder.create();
        alertDialogBuilder.show();
      }
    });
  }
}
