package com.briravio.poi;

import com.briravio.portal.codes.RequestCodeProvider;

/**
 * Identifiers used by the POI module.
 */
public interface PoiIdentifiers
{

    /**
     * Set once, when the interface is first initialized, from RequestCodeProvider.
     */
    int poiTypeId = RequestCodeProvider.next();

}
