package com.briravio.ccbn;

import com.briravio.ui.UiKeys;

class RegisterDefaultsCallback implements javax.a.e {
    final APlayerImpl player;

    RegisterDefaultsCallback(APlayerImpl activity) {
        this.player = activity;
    }

    @Override
    public void a(javax.a.d registry) {
        // player.refreshable is read when a(...) runs, not when this callback is built.
        registry.a().a(UiKeys.preferenceKey, player.refreshable);
    }

}
