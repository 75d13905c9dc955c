package com.briravio.portal.core.filter;

/**
 * The columns a change touches.
 */
public interface ChangeSet
{
    boolean contains(int column);
}
