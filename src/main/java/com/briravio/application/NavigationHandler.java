package com.briravio.application;

import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalRequest;
import com.briravio.portal.PortalServices;
import com.briravio.portal.RequestContext;
import com.briravio.portal.boot.MessageHandler;
import com.briravio.portal.boot.ReadyTask;

import java.io.IOException;

public abstract class NavigationHandler extends ErrorReportingPage {
    protected abstract void processNavigation(
        javax.a.a.b request, javax.a.a.c response,
        javax.a.c services, RequestContext requestContext,
        PortalRequest parameters, String nextPage) throws IOException;

    @Override
    protected void handleRequest(
        javax.a.a.b request,
        javax.a.a.c response)
        throws IOException {
        javax.a.c services = a_();
        PortalServices portalServices =
            (PortalServices)
                services.a(
                    PortalKeys.PORTAL_SERVICES);
        RequestContext requestContext =
            (RequestContext) services.a(
                PortalKeys.REQUEST_CONTEXT);
        PortalRequest parameters = (PortalRequest)
                portalServices.get(PortalKeys.PORTAL_REQUEST);
        // "goto" takes precedence over "gotoPage". nextPage can still be null when passed on.
        String nextPage = request.b("goto");
        if (nextPage == null) {
            nextPage =
                (String) request.a("gotoPage");
        }

        // The messenger and the request are fetched before reset(), so the references held here
        // are the ones from before the reset.
        MessageHandler messageHandler =
                (MessageHandler)
                    portalServices.get(
                        PortalKeys.MESSENGER);
        portalServices.reset();

        String readyParam = request.b("ready");
        if (readyParam != null && readyParam.length() > 0) {
            // A ReadyTask is constructed only for a non-empty "ready" value; the instance is not
            // kept. Unlike the other pages, there is no task sequencer bracket here.
            new ReadyTask(
                messageHandler,
                portalServices.getScheduler());
        }

        processNavigation(
            request, response,
            services, requestContext,
            parameters, nextPage);
    }
}
