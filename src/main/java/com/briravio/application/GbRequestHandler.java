package com.briravio.application;

import com.briravio.portal.PortalKeys;
import com.briravio.portal.RequestContext;
import com.briravio.portal.history.HistoryNav;
import com.briravio.portal.history.UrlHistory;
import com.briravio.portal.sequencer.TaskSequencer;

import java.io.IOException;
import java.util.Map;

/**
 * Sends the user back to the previous URL from history, marked with the gb parameter.
 */
public abstract class GbRequestHandler extends ErrorReportingPage {
    public static String gbParam = "&gb=1";

    @Override
    protected void handleRequest(
        javax.a.a.b request,
        javax.a.a.c response)
        throws IOException {
        javax.a.c services = a_();
        RequestContext requestContext =
            (RequestContext) services.a(
                PortalKeys.REQUEST_CONTEXT);
        TaskSequencer taskSequencer =
                (TaskSequencer) services.a(
                    PortalKeys.TASK_SEQUENCER);
        UrlHistory history = HistoryNav.getHistory(services);
        Map child = collectParameters(request);
        try {
            taskSequencer.beginWork();

            String url = HistoryNav.goBack(history, child);
            // Added only when missing, so going back again does not stack repeated "&gb=1"
            // markers.
            if (url.indexOf(gbParam) == -1) {
                url += gbParam;
            }

            writeResponse(services,
                response, requestContext, history, url);
        } finally {
            taskSequencer.endWork();
        }
    }

    /**
     * Called inside the sequencer's work bracket, after the history step has produced the URL.
     */
    protected abstract void writeResponse(
        javax.a.c services,
        javax.a.a.c response,
        RequestContext requestContext,
        UrlHistory history,
        String url)
        throws IOException;
}
