package com.briravio.portal;

/**
 * Told of the POI events that a finder raises, lowers or filters.
 */
public interface PoiSubscriber {
}
