package com.briravio.application;

import com.briravio.platform.PlatformContext;
import com.briravio.util.policy.DownloadPolicy;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalResetListener;
import com.briravio.portal.PortalServices;
import com.briravio.portal.history.DefaultUrlHistory;

/**
 * At context initialization, sets up the URL history rooted at the context
 * path and registers itself as portal reset listener.
 */
public class ContextPathInitializer implements PortalResetListener,
        javax.a.e {

    /**
     * This class is registered as a reset listener only; the history set at initialization is left
     * untouched on reset.
     */
    @Override
    public void onPortalReset(PortalServices ps) {
        // nothing to reset
    }

    /**
     * During the context initialization, register the URL history and the
     * portal rule.
     */
    @Override
    public void a(javax.a.d slse) {
        long start = System.currentTimeMillis();

        javax.a.c sl = slse.a();
        // The context object must be a PlatformContext. Example: the context name "guide" roots
        // the history at "/guide".
        com.briravio.portal.history.HistoryNav.setHistory(sl,
                new DefaultUrlHistory("/"
                        + ((PlatformContext) sl).getContextName()));

        PortalServices ps = (PortalServices) sl
                .a(PortalKeys.PORTAL_SERVICES);
        ps.addResetListener(this);

        if (DownloadPolicy.getInstance().isEnabled()) {
            DownloadPolicy
                    .getInstance()
                    .log(
                            "app init in : "
                                    + (System
                                            .currentTimeMillis() - start)
                                    + " ms",
                            2);
        }
    }
}
