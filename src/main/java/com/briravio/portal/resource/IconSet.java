/*
 * Adds lookup of a single Icon by name to GeoMap's members.
 */
package com.briravio.portal.resource;

public interface IconSet extends GeoMap
{
    public abstract Icon getIcon(String name);
}
