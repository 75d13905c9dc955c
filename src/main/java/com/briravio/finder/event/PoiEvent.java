package com.briravio.finder.event;

import com.briravio.finder.state.Resettable;

/**
 * Change event that carries the id of a POI and the listener to reset once
 * the POI has been shown.
 */
public interface PoiEvent
    extends PoiChangeEvent {

    public String getPoiId();
    
    public Resettable getListener();

}
