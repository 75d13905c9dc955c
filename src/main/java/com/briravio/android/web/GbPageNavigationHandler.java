/*
 * Finishes a navigation by writing an empty body to the response, then has the page changer, found
 * through the portal services with APlayer.loaderConfig, go to the target URL.
 */
package com.briravio.android.web;

import com.briravio.android.APlayer;
import com.briravio.android.JSPageChangerProvider;
import com.briravio.application.GbRequestHandler;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalServices;
import com.briravio.portal.Responder;
import com.briravio.portal.history.UrlHistory;

import java.io.IOException;

public class GbPageNavigationHandler extends GbRequestHandler {
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void writeResponse( final javax.a.c locator,
                               final javax.a.a.c res,
                               final Responder context,
                               final UrlHistory history,
                               final String target ) throws IOException {
        context.write( res, "" );
        // Both casts require the SERVICES value to be PortalServices and its loaderConfig service
        // to be a JSPageChangerProvider; any other type throws ClassCastException.
        final JSPageChangerProvider pageChanger = ( JSPageChangerProvider ) ( ( PortalServices ) locator.a( PortalKeys.SERVICES ) ).getService( APlayer.loaderConfig );
        pageChanger.getPageChanger().go( target );
    }
}
