package com.briravio.application.ccbn.route;

import com.briravio.portal.config.PageResponse;
import com.briravio.portal.config.RequestContext;
import com.briravio.portal.data.Collectable;

/**
 * The puzzle, /jeux_appli/cassetete/index.html of the content.
 */
public class PuzzlePlayRoute extends GameUrlRoute {

    @Override
    public PageResponse createView(Collectable collectable, RequestContext context) {
        return openGame("/index.html", "cassetete", collectable, context);
    }
}
