/*
 * Redirects to a target URL made unique by a TS timestamp. buildUrl joins the url value with every
 * other request parameter, appendTimestamp sets TS to the current time in milliseconds, and the
 * result goes to the subclass's writeResponse. The history is set to defaultHistory() first, and
 * everything runs inside a TaskSequencer work bracket.
 */
package com.briravio.application;

import com.briravio.portal.PortalKeys;
import com.briravio.portal.Responder;
import com.briravio.portal.history.HistoryNav;
import com.briravio.portal.sequencer.TaskSequencer;
import com.briravio.util.policy.DownloadPolicy;

import java.io.IOException;
import java.util.Date;
import java.util.Enumeration;

public abstract class TimestampRedirectHandler extends ErrorReportingPage {
    // Replaces the value of an existing TS parameter, or appends one.
    protected String appendTimestamp(String url) {
        boolean hasParams = false;
        if ((url.indexOf("?")) != -1) {
            hasParams = true;
        }

        int tsIdx = url.indexOf("&TS=");
        if (tsIdx == -1) {
            tsIdx = url.indexOf("?TS=");
        }

        // tsIdx points at the '&' or '?', so the value starts 4 characters later. For
        // "a?x=1&TS=5&y=2", tsIdx is 5, the value starts at 9 and endIdx is 10, so the result is
        // "a?x=1&TS=" plus the current time plus "&y=2".
        int endIdx = url.indexOf("&", tsIdx + "TS=".length() + 1);
        if (endIdx == -1) {
            endIdx = url.length();
        }

        if (tsIdx != -1) {
            url = url.substring(0, tsIdx + "TS=".length() + 1)
                    + new Date().getTime()
                    + url.substring(endIdx);
        } else {
            url += ((hasParams) ? "&" : "?")
                    + "TS=" + new Date().getTime();
        }

        return url;
    }

    // Builds the target URL from the "url" parameter and all other
    // request parameters, with a fresh TS value.
    protected String buildUrl(javax.a.a.b request) {
        // The url value must not be null here; handleRequest only calls this after checking that
        // it is non-empty.
        String url = request.b("url");
        boolean hasParams = false;
        int tsIdx = -1;
        int endIdx = -1;
        if ((url.indexOf("?")) != -1) {
            hasParams = true;
        }

        Enumeration names = request.b();
        while (names.hasMoreElements()) {
            String key = (String) names.nextElement();
            // Each parameter other than url is appended, switching from '?' to '&' after the
            // first, so url "p" with a=1 becomes "p?a=1".
            if (!"url".equals(key)) {
                url += ((hasParams) ? "&" : "?") + key + "="
                        + request.b(key);
                hasParams = true;
            }

            // The TS position is recomputed when that key is seen; parameters appended later go
            // after it, so the indexes stay valid.
            if ("TS".equals(key)) {
                tsIdx = url.indexOf("&TS=");
                if (tsIdx == -1) {
                    tsIdx = url.indexOf("?TS=");
                }

                endIdx = url.indexOf("&", tsIdx + "TS=".length() + 1);
                if (endIdx == -1) {
                    endIdx = url.length();
                }
            }
        }

        if (tsIdx != -1) {
            url = url.substring(0, tsIdx + "TS=".length() + 1)
                    + new Date().getTime()
                    + url.substring(endIdx);
        } else {
            url += ((hasParams) ? "&" : "?")
                    + "TS=" + new Date().getTime();
        }

        return url;
    }

    protected abstract void writeResponse(javax.a.c services,
        javax.a.a.c response, Responder requestContext, String url)
        throws IOException;

    @Override
    protected void handleRequest(javax.a.a.b request,
        javax.a.a.c response) throws IOException {
        javax.a.c services = a_();
        Responder requestContext = (Responder) services.a(
                PortalKeys.REQUEST_CONTEXT);
        TaskSequencer taskSequencer = (TaskSequencer) services.a(
                PortalKeys.TASK_SEQUENCER);
        try {
            taskSequencer.beginWork();

            HistoryNav.setHistory(services,
                defaultHistory());

            String url = request.b("url");
            // For a null, empty or "0" url, nothing is built, and that value goes unchanged to
            // writeResponse.
            if (url != null && url.length() != 0 && !"0".equals(url)) {
                url = buildUrl(request);
                // buildUrl has already set a TS value, so this replaces it with a second reading
                // of the clock.
                url = appendTimestamp(url);

                if (DownloadPolicy.getInstance().isEnabled()) {
                    DownloadPolicy.getInstance().log("going to "
                            + url, 1);
                }
            }

            writeResponse(services, response, requestContext, url);
        } finally {
            taskSequencer.endWork();
        }
    }
}
