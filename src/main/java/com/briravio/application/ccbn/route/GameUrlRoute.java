/*
 * Base for routes that redirect the browser to a game page under "/jeux_appli/", using an HTML
 * meta refresh with zero delay.
 */
package com.briravio.application.ccbn.route;

import com.briravio.application.ccbn.favorites2.PoiViewHelper;
import com.briravio.portal.config.HtmlPageResponse;
import com.briravio.portal.config.PageResponse;
import com.briravio.portal.config.RequestContext;
import com.briravio.portal.data.Collectable;
import com.briravio.portal.resource.GeoModel;

public abstract class GameUrlRoute extends PoiViewHelper {


    protected String buildPath(String path, String xpos) {
        String scope="/jeux_appli/";
        // No separator is added, so with xpos "a" and path "/b" the result is "/jeux_appli/a/b".
        return scope+xpos+path;
    }

    /**
     * A page that opens the game page buildPath(path, xpos) of the content.
     */
    protected PageResponse openGame(String path, String xpos, Collectable collectable, RequestContext context) {
        // The context's GeoModel turns the relative game path into the URL that the redirect uses.
        String url = context.findByType(GeoModel.class).resolveUri(buildPath(path, xpos), true);
        return new HtmlPageResponse("<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + url
                + "\"></head><body></body></html>", collectable);
    }
}
