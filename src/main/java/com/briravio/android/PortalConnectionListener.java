/*
 * Listener that, once PortalServices are available, registers a PlayerSessionTask with a null game
 * name in PoiFinderSlots.slotFive. Its a(...) callback adds this object as a listener on the
 * PortalServices obtained for PortalKeys.SERVICES.
 */
package com.briravio.android;

import com.briravio.poi.finder.PoiFinderSlots;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalServices;
import com.briravio.portal.ServicesListener;

public class PortalConnectionListener implements ServicesListener, javax.a.e {
    final APlayer player;

    public PortalConnectionListener(APlayer player) {
        this.player = player;
    }

    @Override
    public void onServicesAvailable(PortalServices connection) {
        // With two arguments, only the (APlayer, String) constructor fits, so the null is the game
        // name.
        PlayerSessionTask playerSessionTask = new PlayerSessionTask(this.player, null);
        connection.register(PoiFinderSlots.slotFive, playerSessionTask);
    }

    @Override
    public void a(javax.a.d beanFactory) {
        ((PortalServices) beanFactory.a().a(PortalKeys.SERVICES)).addListener(this);
    }
}
