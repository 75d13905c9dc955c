/*
 * Callback that receives each new position as a Point3.
 */
package com.briravio.finder.state;

public interface PositionListener {

    public void onPositionChanged(Point3 pos);
    
}
