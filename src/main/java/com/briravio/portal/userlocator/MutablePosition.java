package com.briravio.portal.userlocator;

/**
 * Marker interface for positions that carry extra satellite details.
 */
public interface MutablePosition extends IPosition {
}
