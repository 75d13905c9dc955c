/*
 * Immutable holder that hands out one condition listener and one position listener; no method here
 * reads the stored tag.
 */
package com.briravio.finder.state;

public class DefaultListenerHub implements ListenerHub {

    private final ConditionListener conditionListener;

    private final PositionListener positionListener;

    private final Tag tag;

    /**
     * Arguments are stored as given, and null is not rejected.
     */
    public DefaultListenerHub(ConditionListener px, PositionListener lx, Tag tag) {
        super();
        this.conditionListener = px;
        this.positionListener = lx;
        this.tag = tag;
    }

    @Override
    public ConditionListener getConditionListener() {
        return conditionListener;
    }

    @Override
    public PositionListener getPositionListener() {
        return positionListener;
    }
}
