/*
 * Gives the favorites plugin the shared static favoriteDialog, after initialising it with the
 * activity, its web view, the static favoriManager and the web handler.
 */
package com.briravio.ccbn;

import com.briravio.application.ccbn.favorites.FavoriteDialog;
import com.briravio.application.ccbn.favorites.FavoriteDialogPlugin;

class FavoriteDialogProvider extends FavoriteDialogPlugin {
    final APlayerImpl player;

    FavoriteDialogProvider(APlayerImpl activity) {
        super();
        this.player = activity;
    }

    @Override
    protected FavoriteDialog createDialog(javax.a.c locator) {
        APlayerImpl.favoriteDialog.init(this.player, player.webView, APlayerImpl.favoriManager, player.webHandler);
        return APlayerImpl.favoriteDialog;
    }

}
