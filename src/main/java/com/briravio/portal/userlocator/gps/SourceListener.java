/*
 * Marker type with no methods; sources accept instances through addListener.
 */
package com.briravio.portal.userlocator.gps;

public interface SourceListener {
}
