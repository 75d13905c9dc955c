/*
 * Chooses between the puzzle play page and the puzzle success page, based on the request's
 * "success" parameter.
 */
package com.briravio.application.ccbn.route;

import com.briravio.portal.config.PageResponse;
import com.briravio.portal.config.RequestContext;
import com.briravio.portal.data.Collectable;

import java.util.Map;

public class ResultRoute extends GameUrlRoute {


    public ResultRoute() {
    }

    @Override
    public PageResponse createView(Collectable collectable, RequestContext r) {
        RequestContext context = (RequestContext) r;
        // The request parameters are taken from the Map that the context holds.
        Map params =(Map) context.findByType(Map.class);


         String xid = (String) params.get("success");
        // Any value present for "success", whatever its content, shows the success page.
        if (xid == null) {
            return new PuzzlePlayRoute().createView(collectable, r);

        } else {
            return new PuzzleSuccessRoute().createView(collectable, r);

        }



    }
}
