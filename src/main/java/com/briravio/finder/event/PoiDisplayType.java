/*
 * Chooses how a raised POI is shown: a full page or a notification.
 */
package com.briravio.finder.event;

public enum PoiDisplayType {
    
    DISPLAY_POI_PAGE,
    
    DISPLAY_POI_NOTIFICATION

}
