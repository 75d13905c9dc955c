package com.briravio.portal.filter;

import com.briravio.portal.core.filter.ChangeSet;

/**
 * A change that touches every column.
 */
public class DefaultListener implements ChangeSet
{
    public boolean contains(int column)
    {
        return true;
    }
}
