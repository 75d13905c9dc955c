/*
 * When portal services become available, puts a new VibrationPatternTask into
 * PoiFinderSlots.slotFive, using the activity as both player and context with id -1.
 */
package com.briravio.ccbn;

import com.briravio.android.APlayer;
import com.briravio.android.PortalConnectionListener;
import com.briravio.poi.finder.PoiFinderSlots;
import com.briravio.portal.PortalServices;

class VibrationSetup extends PortalConnectionListener {
    final APlayerImpl player4;

    VibrationSetup(APlayerImpl activity, APlayer player) {
        super(player);
        this.player4 = activity;
    }

    @Override
    public void onServicesAvailable(PortalServices services) {
        VibrationPatternTask task = new VibrationPatternTask(this, this.player4, this.player4, -1);
        services.put(PoiFinderSlots.slotFive, task);
    }

}
