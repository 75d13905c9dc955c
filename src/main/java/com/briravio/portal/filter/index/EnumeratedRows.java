package com.briravio.portal.filter.index;

import com.briravio.portal.core.filter.Rows;
import java.util.Enumeration;

/**
 * Rows read from an enumeration.
 */
class EnumeratedRows implements Rows
{
    private final Enumeration rows;

    EnumeratedRows(Enumeration rows)
    {
        this.rows = rows;
    }

    public boolean hasMoreElements()
    {
        return rows.hasMoreElements();
    }

    public Object nextElement()
    {
        return rows.nextElement();
    }
}
