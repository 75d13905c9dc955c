/*
 * Performs navigation by sending an empty response body, then moving the page changer, looked up
 * through the portal services with APlayer.loaderConfig, to the target.
 */
package com.briravio.android.web;

import com.briravio.android.APlayer;
import com.briravio.android.JSPageChangerProvider;
import com.briravio.application.NavigationHandler;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalRequest;
import com.briravio.portal.PortalServices;
import com.briravio.portal.Responder;

import java.io.IOException;

public class PageNavigationHandler extends NavigationHandler {

    @Override
    public void processNavigation( final javax.a.a.b req,
                                   final javax.a.a.c res,
                                   final javax.a.c locator,
                                   final Responder context,
                                   final PortalRequest portalRequest,
                                   final String target ) throws IOException {
        // The empty body is written before go, so the response already has its content when the
        // page changer is called; the casts below throw ClassCastException if the services or the
        // provider have another type.
        context.write( res, "" );
        final JSPageChangerProvider pageChanger = ( JSPageChangerProvider ) ( ( PortalServices ) locator.a( PortalKeys.SERVICES ) ).getService( APlayer.loaderConfig );
        pageChanger.getPageChanger().go( target );
    }
}
