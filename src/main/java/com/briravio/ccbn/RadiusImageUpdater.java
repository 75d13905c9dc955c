/*
 * Waits until the map has loaded, then sets the "radius" button in the language-specific around-me
 * interface to the image for the given radius.
 */
package com.briravio.ccbn;

import com.briravio.android.gles.SvgDocument;
import com.briravio.android.gles.SvgElement;
import com.briravio.render.LanguageBundles;

class RadiusImageUpdater implements Runnable {
    final APlayerImpl player;
    private final int radius;

    RadiusImageUpdater(APlayerImpl activity, int radius) {
        this.player = activity;
        this.radius = radius;
    }

    @Override
    public void run() {
        // poll every 500 ms until the map is loaded
        while(!this.player.isMapLoaded()) {
            // The loop blocks whichever thread runs it. An interrupt is only printed, and the
            // polling goes on.
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        if(this.player.mapRenderer != null) {
            SvgDocument document = this.player.mapRenderer.getInterfaceDocument("gui_aroundMe_" + LanguageBundles.getLanguage().toLowerCase());
            SvgElement element = document.getElementById("radius");
            if(element != null) {
                // For language "EN" and radius 5 this gives
                // "..\lf\ccbn\images\carte\en\button_radius_5.png".
                String path = "..\\lf\\ccbn\\images\\carte\\" + LanguageBundles.getLanguage().toLowerCase() + "\\button_radius_" + this.radius + ".png";
                element.setAttribute("xlink:href", path);
            }
        }

    }

}
