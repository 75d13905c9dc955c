package com.briravio.ccbn;

import com.briravio.android.PortalFactory;
import com.briravio.portal.PortalServices;
import com.briravio.portal.PortalSession;
import com.briravio.portal.config.PortalConfig;
import com.briravio.portal.setup.options.SetupOptions;

public abstract class BaseRendererFactory extends PortalFactory {
    final APlayerImpl player;

    public BaseRendererFactory(APlayerImpl activity, SetupOptions options) {
        super(activity, options);
        this.player = activity;
    }

    @Override
    protected PortalConfig createConfig(javax.a.c locator) {
        // Each call returns a new ServiceFactoryProvider tied to this factory.
        return new ServiceFactoryProvider(this);
    }

    @Override
    protected PortalSession createSession(boolean embedded, PortalServices services) {
        // The session is built from this.isEmbedded(), not from the embedded argument.
        return new ToastingSession(this, this.isEmbedded(), services);
    }

}
