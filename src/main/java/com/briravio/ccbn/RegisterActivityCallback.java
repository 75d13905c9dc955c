/*
 * When a(...) runs, passes PoiKeys.poiKey together with the activity to the object that
 * registry.a() returns.
 */
package com.briravio.ccbn;

import com.briravio.poi.position.PoiKeys;

class RegisterActivityCallback implements javax.a.e {
    final APlayerImpl player;

    RegisterActivityCallback(APlayerImpl activity) {
        this.player = activity;
    }

    @Override
    public void a(javax.a.d registry) {
        registry.a().a(PoiKeys.poiKey, player);
    }

}
