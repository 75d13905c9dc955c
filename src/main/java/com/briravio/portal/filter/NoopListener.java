package com.briravio.portal.filter;

import com.briravio.portal.core.filter.ChangeSet;

/**
 * A change that touches no column.
 */
public class NoopListener implements ChangeSet
{
    public boolean contains(int column)
    {
        return false;
    }
}
