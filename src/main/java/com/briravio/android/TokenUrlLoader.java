/*
 * PoiClickListener that navigates through APlayer.jsPageChanger to the clicked layer's URL, with
 * the stored token added as the SessionParams.TOKEN query parameter.
 */
package com.briravio.android;

import com.briravio.android.gles.PoiClickListener;
import com.briravio.portal.http.session.params.SessionParams;

public class TokenUrlLoader implements PoiClickListener {
    final APlayer player;
    private String token;

    public TokenUrlLoader(APlayer player, String token) {
        this.player = player;
        this.token = token;
    }

    @Override
    public void onPoiClick(String layerName, String poiId, int category) {
        // "?" starts a query and "&" extends an existing one: with token t, "a.html" becomes
        // "a.html?<TOKEN>=t" and "a.html?x=1" becomes "a.html?x=1&<TOKEN>=t".
        String fullLoc = String.valueOf(layerName) + (layerName.indexOf("?") == -1 ? "?" : "&") + SessionParams.TOKEN + "=" + this.token;
        APlayer.jsPageChanger.go(fullLoc);
    }
}
