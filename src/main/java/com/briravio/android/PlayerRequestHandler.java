/*
 * Abstract NavigablePortal bound to an APlayer that wires the portal hooks to the player's static
 * state. History uses APlayer.sessionStore, page loads go through APlayer.jsPageChanger, startup
 * registers the default load callback under loaderConfig, and onReady builds an
 * ElementFactoryImpl. loadPage, onStart and onReady are final.
 */
package com.briravio.android;

import com.briravio.android.gles.ElementFactoryImpl;
import com.briravio.portal.PortalServices;
import com.briravio.portal.boot.WorkbenchListener;
import com.briravio.portal.navigation.NavigablePortal;
import com.briravio.portal.resource.file.ResourceSet;

public abstract class PlayerRequestHandler extends NavigablePortal {
    final APlayer player;

    public PlayerRequestHandler(APlayer player, ResourceSet requestParams) {
        super(requestParams);
        this.player = player;
    }

    @Override
    protected WorkbenchListener createHistory() {
        return new WorkbenchListener(APlayer.sessionStore);
    }

    @Override
    public final void loadPage(String url) {
        APlayer.jsPageChanger.go(url);
    }

    @Override
    protected final void onStart(PortalServices config) {
        config.register(APlayer.loaderConfig, APlayer.defaultLoadCallback);
    }

    @Override
    protected final void onReady() {
        // The factory is built over the message subscriber and the app data base path and is not
        // kept in a field here.
        new ElementFactoryImpl(APlayer.messageSubscriber, APlayer.appData.getBasePath());
    }
}
