/*
 * When a(...) runs, passes FavoriStore.favoriKey with the static APlayerImpl.favoriManager to the
 * object registry.a() returns.
 */
package com.briravio.ccbn;

import com.briravio.favorite.FavoriStore;

class RegisterFavoritesCallback implements javax.a.e {
    final APlayerImpl player;

    RegisterFavoritesCallback(APlayerImpl activity) {
        this.player = activity;
    }

    @Override
    public void a(javax.a.d registry) {
        registry.a().a(FavoriStore.favoriKey, APlayerImpl.favoriManager);
    }

}
