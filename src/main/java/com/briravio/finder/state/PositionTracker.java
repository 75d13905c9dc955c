/*
 * Stores the latest position and fires a "position" change event with the old and new value on
 * each update.
 */
package com.briravio.finder.state;

public class PositionTracker extends ObservableBase implements PositionListener {

    private Point3 position;

    @Override
    public void onPositionChanged(Point3 position) {
        Point3 oldPosition = this.position;
        this.position = position;

        notifier.firePropertyChange("position", oldPosition, this.position);
    }
}
