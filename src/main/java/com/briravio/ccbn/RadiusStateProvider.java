/*
 * Binding handler that ignores the locator and always returns the static radiusAccessor, the same
 * object RadiusConfirmListener writes the chosen radius into.
 */
package com.briravio.ccbn;

import com.briravio.application.ccbn.settings.IntAccessor;
import com.briravio.application.ccbn.settings.AbstractBindingHandler;

class RadiusStateProvider extends AbstractBindingHandler {
    final APlayerImpl player;

    RadiusStateProvider(APlayerImpl activity) {
        super();
        this.player = activity;
    }

    @Override
    protected IntAccessor createBinding(javax.a.c locator) {
        return APlayerImpl.radiusAccessor;
    }

}
