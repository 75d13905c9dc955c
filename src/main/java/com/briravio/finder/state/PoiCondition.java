package com.briravio.finder.state;

import com.briravio.events.PropertyEvent;
import com.briravio.events.PropertyListener;
import com.briravio.finder.event.PoiDisplayType;
import com.briravio.finder.event.PoiEvent;

/**
 * A POI's condition: raised while the pipeline's position is within maxDistance of the POI (map
 * metres), lowered when it leaves. The finder is told of each change.
 */
public class PoiCondition extends ObservableBase implements PoiEvent, PropertyListener, Resettable {

    private final String id;
    private final Point3 position;
    private final float maxDistance;
    private boolean raised;

    public PoiCondition(String id, Point3 position, float maxDistance, ListenerHub pipeline, PropertyListener finder) {
        this.id = id;
        this.position = position;
        this.maxDistance = maxDistance;
        ((PositionTracker) pipeline.getPositionListener()).notifier.addPropertyListener(this);
        notifier.addPropertyListener(finder);
    }

    @Override
    public void onPropertyChanged(PropertyEvent event) {
        Boolean old = Boolean.valueOf(raised);
        raised = ((Point3) event.getNewValue()).distanceTo(position) <= maxDistance;
        notifier.firePropertyChange("raised", old, Boolean.valueOf(raised));
    }

    /**
     * Re-arms the condition: the next position within reach raises it again.
     */
    @Override
    public void reset() {
        raised = false;
    }

    @Override
    public String getPoiId() {
        return id;
    }

    @Override
    public Resettable getListener() {
        return this;
    }

    @Override
    public PoiDisplayType getType() {
        return PoiDisplayType.DISPLAY_POI_PAGE;
    }

    @Override
    public void setPushed(boolean b) {
    }
}
