package com.briravio.application.ccbn.route;

import com.briravio.portal.config.PageResponse;
import com.briravio.portal.config.RequestContext;
import com.briravio.portal.data.Collectable;

/**
 * The page of a solved puzzle, /jeux_appli/cassetete/success.html of the content.
 */
public class PuzzleSuccessRoute extends GameUrlRoute {

    @Override
    public PageResponse createView(Collectable collectable, RequestContext context) {
        return openGame("/success.html", "cassetete", collectable, context);
    }
}
