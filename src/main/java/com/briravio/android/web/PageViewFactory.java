/*
 * Builds the page response by choosing a URL, optionally adding a timestamp parameter, and handing
 * it to the JavaScript page changer. URL and options come from a UrlRequest, taken from the entity
 * or else from the request context; without one the home page is used with a timestamp.
 */
package com.briravio.android.web;

import com.briravio.android.APlayer;
import com.briravio.android.APlayer$JSPageChanger;
import com.briravio.android.JSPageChangerProvider;
import com.briravio.render.UrlRequest;
import com.briravio.portal.PortalServices;
import com.briravio.portal.config.RequestContext;
import com.briravio.portal.data.Collectable;
import com.briravio.portal.config.HtmlPageResponse;
import com.briravio.portal.config.PageResponse;
import com.briravio.portal.config.ViewFactory;

import java.util.Date;

public class PageViewFactory implements ViewFactory {

    /**
     * When true and a URL request is present, navigation goes through goDelayed with the request's retries, and the response
     * body is built from the request's referrer text.
     */
    private boolean delayed;

    public PageViewFactory( final boolean delayed ) {
        this.delayed = delayed;
    }

    /**
     * {@inheritDoc}
     */

    @Override
    public PageResponse createView( final Collectable entity,
                                    final RequestContext request ) {
        // Default target when no UrlRequest is found; it then also gets the timestamp.
        String url = "getHomePage";
        boolean appendTimestamp;

        final RequestContext context = ( RequestContext ) request;
        UrlRequest sp = null;
        if ( entity instanceof UrlRequest ) {
            sp = ( UrlRequest ) entity;
        } else if ( request != null && request instanceof RequestContext &&
                !context.isEmpty() ) {
            // Only a non-empty context is searched; if this lookup yields null, the defaults stay
            // in force.
            sp = ( UrlRequest ) context.findByType( UrlRequest.class );
        }
        
        if ( sp != null ) {
            url = sp.url;
            appendTimestamp = sp.appendTimestamp;
        } else {
            appendTimestamp = true;
        }
        
        if ( appendTimestamp ) {
            // cache buster option
            if ( url != null ) {
                
                final boolean concat = url.indexOf( '?' ) != -1;
                // Example: "page?id=3" becomes "page?id=3&TS=<millis>", while "page" becomes
                // "page?TS=<millis>".
                url = url + ( concat ? '&' : '?' ) + "TS=" + new Date().getTime();
            }
        }
        
        final APlayer$JSPageChanger pageChanger = ( ( JSPageChangerProvider ) ( ( PortalServices ) context.findByType( PortalServices.class ) ).getService( APlayer.loaderConfig ) ).getPageChanger();
        final PageResponse res;
        // Delayed mode passes the request's retries to goDelayed and sends the referrer text as
        // the body, wrapped as "<html><head/><body>…</body></html>" unless it already contains
        // "<html".
        if ( delayed && sp != null ) {
            pageChanger.goDelayed( url, sp.retries );
            if ( sp.referrer.indexOf( "<html" ) != -1 ) {
                res = new HtmlPageResponse( sp.referrer, entity );
            } else {
                res = new HtmlPageResponse( "<html><head/><body>" + sp.referrer + "</body></html>", entity );
            }
        } else {
            // url is null only when the UrlRequest carried a null url; then no navigation happens
            // and an "<html/>" page is returned.
            if ( url != null ) {
                pageChanger.go( url );
                res = new HtmlPageResponse( "", entity );
            } else {
                res = new HtmlPageResponse( "<html/>", entity );
            }
        }
        return res;

    }

}
