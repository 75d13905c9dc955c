/*
 * Single reset operation, called on an event's listener after its POI is shown.
 */
package com.briravio.finder.state;

public interface Resettable {

    public void reset();
    
}
