package com.briravio.finder.geotime.filter;

import com.briravio.poi.finder.SourceDescriptor;

/**
 * Source descriptor that checks whether a source may be pushed.
 */
public class PoiFilter implements SourceDescriptor {

    public static boolean isPushable(String source) {
        return com.briravio.portal.model.lookup.push.rules.PushRules.isPushable(source);
    }

}
