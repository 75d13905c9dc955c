package com.briravio.finder.state;

import com.briravio.events.ChangeNotifier;

/**
 * Base class for objects that report changes of their properties.
 */
public abstract class ObservableBase {

    /**
     * Subclasses fire their property changes through this notifier, which is built with this
     * object.
     */
    protected final ChangeNotifier notifier = new ChangeNotifier(this);

}
