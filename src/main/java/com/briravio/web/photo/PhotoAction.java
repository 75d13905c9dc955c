package com.briravio.web.photo;

import com.briravio.application.ErrorReportingPage;
import com.briravio.ui.Refreshable;
import com.briravio.ui.UiKeys;

import javax.a.a.b;
import javax.a.a.c;

/**
 * Refreshes the photo handler found in the service locator, with the
 * requested photo when one is given.
 */
public class PhotoAction extends ErrorReportingPage
{

    @Override
    protected void handleRequest(b httpRequest, c httpResponse)
    {
        javax.a.c locator = a_();
        String photoKey = httpRequest.b("photo");
        Refreshable photoHandler =
            (Refreshable) locator.a(UiKeys.preferenceKey);
        // When the lookup gives null, the request does nothing and no parameter is read.
        if (photoHandler != null)
        {
            // A missing or empty photo parameter leads to a plain refresh rather than a refresh
            // with a key.
            if (photoKey == null || photoKey.length() == 0)
            {
                photoHandler.refresh();
            }
            else
            {
                photoHandler.refreshWith(photoKey);
            }

        }
    }
}
