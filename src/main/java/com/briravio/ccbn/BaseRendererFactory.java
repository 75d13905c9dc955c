/*
 * Gives the request handler its portal configuration and its session. createPortalConfig returns a
 * ServiceFactoryProvider tied to this factory, and createRenderer builds a ToastingSession that
 * reaches the activity through this factory.
 */
package com.briravio.ccbn;

import com.briravio.android.PlayerRequestHandler;
import com.briravio.portal.PortalServices;
import com.briravio.portal.Responder;
import com.briravio.portal.config.PortalConfig;
import com.briravio.portal.resource.file.ResourceSet;

public abstract class BaseRendererFactory extends PlayerRequestHandler {
    /**
     * ToastingSession and the objects built from this factory reach the activity through this
     * field.
     */
    final APlayerImpl player;

    public BaseRendererFactory(APlayerImpl activity, ResourceSet options) {
        super(activity, options);
        this.player = activity;
    }

    @Override
    protected PortalConfig createPortalConfig(javax.a.c locator) {
        return new ServiceFactoryProvider(this);
    }

    @Override
    protected Responder createRenderer(boolean embedded, PortalServices services) {
        // The session is built from this.isAndroid(), not from the embedded argument.
        return new ToastingSession(this, this.isAndroid(), services);
    }

}
