/*
 * Event contract exposing a display type and a settable pushed flag.
 */
package com.briravio.finder.event;

public interface PoiChangeEvent {

    public void setPushed(boolean b);
    
    public PoiDisplayType getType();
    
}
