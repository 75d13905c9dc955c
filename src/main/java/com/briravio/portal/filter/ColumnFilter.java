/*
 * Joins attribute filters, an optional left matcher and a right matcher into one conjunction over
 * a document, tied to a page column. Every present part must match, and absent parts count as
 * true, so a filter with no parts matches any document. isActive reports whether any part is
 * present.
 */
package com.briravio.portal.filter;

import com.briravio.portal.core.schema.PageRef;
import com.briravio.portal.tree.Document;
import java.util.Enumeration;
import util.IntMap;

public class ColumnFilter implements Matcher
{
    private PageRef        column;
    private IntMap         criteria   = null;
    private Matcher        leftFilter  = null;
    private Matcher        rightFilter = null;

    public ColumnFilter(PageRef column, Matcher right)
    {
        this.column = column;
        this.rightFilter = right;
    }

    public boolean isActive()
    {
        return rightFilter != null ||
               leftFilter != null ||
               (criteria != null && criteria.size() > 0);
    }

    public boolean matches(Document in)
    {
        boolean result = true, local = true;
 
        if (criteria != null)
        {
            local = true;
            // The loop stops at the first failing attribute filter; every criteria value must be
            // an AttributeFilter or the cast throws.
            for (Enumeration e = criteria.elements();
                 e.hasMoreElements() && (local);)
            {
                AttributeFilter af = (AttributeFilter)e.nextElement();
                local = local && af.matches(in);
            }
        }
        if (leftFilter != null)
            local = local && leftFilter.matches(in);

        // The right matcher runs only when every earlier part passed, because && short-circuits.
        if (rightFilter != null)
            result = local && rightFilter.matches(in);
        else
            result = local;

        return result;
    }

    public int getColumnIndex()
    {
        return column.getIndex();
    }
}
