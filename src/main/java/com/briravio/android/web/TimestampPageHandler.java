/*
 * Ends a timestamp redirect by writing an empty response body and, when a target is given, having
 * the page changer go to it.
 */
package com.briravio.android.web;

import com.briravio.android.APlayer;
import com.briravio.android.JSPageChangerProvider;
import com.briravio.application.TimestampRedirectHandler;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalServices;
import com.briravio.portal.Responder;

import java.io.IOException;

public class TimestampPageHandler extends TimestampRedirectHandler {
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void writeResponse( final javax.a.c locator,
                               final javax.a.a.c res,
                               final Responder context,
                               final String target ) throws IOException {
        // The empty body is written before the null check, so a response is produced even when no
        // navigation follows.
        context.write( res, "" );
        // Without a url parameter there is no target, and the current page stays.
        if ( target == null ) {
            return;
        }
        // The casts need PortalServices and a JSPageChangerProvider, else ClassCastException.
        final JSPageChangerProvider pageChanger = ( JSPageChangerProvider ) ( ( PortalServices ) locator.a( PortalKeys.SERVICES ) ).getService( APlayer.loaderConfig );
        pageChanger.getPageChanger().go( target );
    }
}
