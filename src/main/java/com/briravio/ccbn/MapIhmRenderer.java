/*
 * Map renderer whose interface page ids are the activity's GUI page names, taken once at
 * construction. Its starting centre comes from settings.
 */
package com.briravio.ccbn;

import com.briravio.android.AppSettings;
import com.briravio.android.gles.GlesMapRenderer;

import java.util.Arrays;
import java.util.List;

public class MapIhmRenderer extends GlesMapRenderer {
    final APlayerImpl player;
    String[] ihmIds;

    public MapIhmRenderer(APlayerImpl player) {
        super();
        this.player = player;
        this.ihmIds = player.getGuiPageNames();
    }

    @Override
    protected List getMapIHMIds() {
        // The list is backed by the ihmIds array, so later changes to that array show through.
        return Arrays.asList(this.ihmIds);
    }

    @Override
    public void initMapCenter(AppSettings settings) {
        float centerY = 0.0F;
        // the "u"-prefixed keys take precedence over the defaults
        String valueX = settings.getProperty("uinitialCenterX");
        if(valueX == null || valueX.length() == 0) {
            valueX = settings.getProperty("initialCenterX");
        }

        float centerX = 0.0F;

        try {
            // A missing key gives 0, and so does an unparsable value, including an empty one. With
            // "uinitialCenterX" set to "" and "initialCenterX" set to "12.5", centerX is 12.5;
            // with both absent it is 0.
            centerX = valueX != null?Float.valueOf(valueX).floatValue():0.0F;
        } catch (NumberFormatException e) {
        }

        String valueY = settings.getProperty("uinitialCenterY");
        if(valueY == null || valueY.length() == 0) {
            valueY = settings.getProperty("initialCenterY");
        }

        if(valueY != null) {
            try {
                centerY = Float.valueOf(valueY).floatValue();
            } catch (NumberFormatException e) {
            }
        }

        this.forceViewOnPointWithBestDetails(centerX, centerY);
    }
}
