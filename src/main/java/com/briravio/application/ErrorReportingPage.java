package com.briravio.application;

import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalServices;
import com.briravio.portal.PortalRequest;
import com.briravio.portal.Responder;
import com.briravio.portal.context.CodedException;
import com.briravio.portal.history.DefaultUrlHistory;
import com.briravio.portal.history.UrlHistory;
import com.briravio.platform.PlatformContext;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

/**
 * This class acts as a basis to generate top-level pages that will report any
 * error occurring while handling the request.
 */
public abstract class ErrorReportingPage extends javax.a.a.a_2 {

    /**
     * Each page has to implement the method corresponding to a standard
     * doProcess().
     * 
     * @param request
     *            the request input
     * @param response
     *            the response to feed
     * @throws IOException
     *             in case the output generation fails
     * @throws CodedException
     *             in case the application code fail
     */
    protected abstract void handleRequest(javax.a.a.b request,
            javax.a.a.c response)
        throws CodedException, IOException;

    /**
     * The message written when the page cannot be built, naming the page's URL.
     */
    protected String getErrorMessage() {
        return "cannot get page " + c_() + " !";
    }

    /**
     * Collects the values of both name enumerations of the request into a
     * single map.
     * 
     * @param request
     *            the request wrapper
     * @return the map of all parameters
     */
    protected Map collectParameters(javax.a.a.b request) {
        // Entries from the second enumeration are put last, so a name present in both enumerations
        // keeps the value from the second lookup.
        Map map = new HashMap();

        Enumeration e1 = request.b();
        while (e1.hasMoreElements()) {
            String n = (String) e1.nextElement();
            map.put(n, request.b(n));
        }

        Enumeration e2 = request.a();
        while (e2.hasMoreElements()) {
            String n = (String) e2.nextElement();
            map.put(n, request.a(n));
        }
        return map;
    }

    /**
     * A new, empty URL history rooted at the context path, e.g. "/Cam".
     */
    protected UrlHistory defaultHistory() {
        return new DefaultUrlHistory("/" + ((PlatformContext) a_()).getContextName());
    }

    /**
     * Core method. Wraps the handleRequest() method with exception catching and
     * report to the output of any trouble that happened.
     */
    @Override
    protected void b(javax.a.a.b request, javax.a.a.c response) throws IOException {
        try {
            handleRequest(request, response);
        }
        catch (Throwable e) {
            // Every Throwable, errors included, is caught, printed and turned into an error
            // response instead of propagating.
            e.printStackTrace();

            // the following code is to avoid issues when the storage device is
            // not accessible
            javax.a.c sl = a_();
            // These services are looked up only after a failure, so a successful request never
            // touches the storage manager.
            PortalServices ps = (PortalServices) sl.a(PortalKeys.PORTAL_SERVICES);
            PortalRequest sm = (PortalRequest) ps
                    .getService(PortalKeys.STORAGE_MANAGER);
            String f = sm.getDataPath();
            Responder rc = (Responder) sl.a(PortalKeys.REQUEST_CONTEXT);

            // A missing data path is taken as a sign that the storage device is absent, and a
            // fixed message then replaces the exception's own one.
            if (new File(f).exists()) {
                // no data issue
                rc.writeError(response, e.getMessage());
            }
            else {
                // we suspect a storage device issue
                rc.writeError(response, "Can not access the data, please check that the storage device is correctly inserted");
            }
        }
    }
}
