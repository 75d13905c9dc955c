/*
 * Marker type for the source descriptor that is passed to finders.
 */
package com.briravio.poi.finder;

public interface SourceDescriptor
{
}
