package com.briravio.application.ccbn.route;

import com.briravio.portal.config.PageResponse;
import com.briravio.portal.config.RequestContext;
import com.briravio.portal.data.Collectable;

/**
 * The Lindberg game, /jeux_appli/lindberg/index.html of the content.
 */
public class LindbergGameRoute extends GameUrlRoute {

    @Override
    public PageResponse createView(Collectable collectable, RequestContext context) {
        return openGame("/index.html", "lindberg", collectable, context);
    }
}
