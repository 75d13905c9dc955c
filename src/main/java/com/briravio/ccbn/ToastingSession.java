package com.briravio.ccbn;

import com.briravio.portal.PortalServices;
import com.briravio.portal.PortalSession;

class ToastingSession extends PortalSession {
    final BaseRendererFactory owner;

    ToastingSession(BaseRendererFactory factory, boolean embedded, PortalServices services) {
        super(embedded, services);
        this.owner = factory;
    }

    @Override
    public void onMessage(javax.a.a.c output, String message, String page) {
        // The toast is posted to the web view's handler. loadPage runs on the calling thread.
        this.owner.player.webView.getHandler().post(new ToastRunnable(this, message));
        if(page != null) {
            this.owner.loadPage(page);
        }

    }

}
