/*
 * Lookup for the condition listener and the position listener.
 */
package com.briravio.finder.state;

public interface ListenerHub {

    public ConditionListener getConditionListener();

    public PositionListener getPositionListener();
}
