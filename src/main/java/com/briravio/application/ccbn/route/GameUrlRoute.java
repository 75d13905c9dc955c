package com.briravio.application.ccbn.route;

import com.briravio.application.ccbn.favorites2.PoiViewHelper;

public abstract class GameUrlRoute extends PoiViewHelper {


    /**
     * Builds "/jeux_appli/" + xpos + path; for example, xpos "a" and path "/b" give
     * "/jeux_appli/a/b".
     */
    protected String buildPath(String path, String xpos) {
        String scope="/jeux_appli/";
        return scope+xpos+path;
    }
}
