/*
 * Resolves the page url for a view request and passes it to the subclass. The url comes from a
 * UrlRequest that is either given directly or found in the request context; otherwise it is the
 * home page. A TS timestamp parameter is then appended unless that UrlRequest turns it off.
 */
package com.briravio.render;

import com.briravio.portal.config.PageResponse;
import com.briravio.portal.config.RequestContext;
import com.briravio.portal.config.ViewFactory;
import com.briravio.portal.data.Collectable;

import java.util.Date;

/**
 * Abstract base class for factories that create {@link PageResponse} instances
 * from the url of a {@link UrlRequest}.
 */
public abstract class RequestHandlerBase implements ViewFactory {

    @Override
    public PageResponse createView(Collectable input, RequestContext request) {
        UrlRequest x;
        if (input instanceof UrlRequest) {
            x = (UrlRequest) input;
        } else if (request != null && request instanceof RequestContext) {
            // second try : maybe a UrlRequest is stored in the context ?
            RequestContext ctx = (RequestContext) request;
            // An empty context gives null here, which falls back to the home page with a
            // timestamp.
            x = ctx.isEmpty() ? null : (UrlRequest) ctx
                    .findByType(UrlRequest.class);
        } else {
            x = null;
        }
        String url = "getHomePage";
        boolean onResume = true;
        if (x != null) {
            url = x.url;
            onResume = x.appendTimestamp;
        }
        // A UrlRequest holding a null url skips the timestamp and passes null on.
        if (onResume && url != null) {
            // Example: "page?a=1" becomes "page?a=1&TS=<millis>", and "page" becomes
            // "page?TS=<millis>".
            boolean hasapp = url.indexOf('?') != -1;
            url += (hasapp ? "&" : "?");
            url += "TS=";
            url += new Date().getTime();
        }
        return handleRequest(url, x, input, request);
    }

    protected abstract PageResponse handleRequest(String url, UrlRequest x,
            Collectable input, RequestContext request);
}
