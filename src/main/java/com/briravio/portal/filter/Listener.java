/*
 * Receives a change set plus a boolean flag, and offers shared no-op and default listener
 * instances.
 */
package com.briravio.portal.filter;

import com.briravio.portal.core.filter.ChangeSet;

public interface Listener
{
    static final NoopListener noopSink = new NoopListener();
    static final DefaultListener defaultSink = new DefaultListener();

    void update(ChangeSet set, boolean isSet);


}
