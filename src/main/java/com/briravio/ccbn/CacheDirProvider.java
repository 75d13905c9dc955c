/*
 * Gives the thumbnail plugin the shared static favoriteManagerHolder, after first initialising it
 * with the portal services and the activity's cache directory.
 */
package com.briravio.ccbn;

import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalServices;
import com.briravio.thumb.ThumbnailPlugin;
import com.briravio.thumb.ThumbnailProvider;

class CacheDirProvider extends ThumbnailPlugin {
    final APlayerImpl player;

    CacheDirProvider(APlayerImpl activity) {
        super();
        this.player = activity;
    }

    @Override
    public ThumbnailProvider createThumbnailer(javax.a.c locator) {
        PortalServices services = (PortalServices)locator.a(PortalKeys.servicesKey);
        // Each call runs init again on the same static instance, so every caller gets one shared
        // object.
        APlayerImpl.favoriteManagerHolder.init(services, this.player.getCacheDir());
        return APlayerImpl.favoriteManagerHolder;
    }

}
