/*
 * Matches a document by finding the node whose type equals the selector's index and applying the
 * inherited value test to it.
 */
package com.briravio.portal.filter;

import com.briravio.portal.core.schema.AttributeRef;
import com.briravio.portal.tree.Document;
import com.briravio.portal.tree.Node;

public class AttributeFilter
    extends BaseFilter
{
    AttributeRef selector = null;

    AttributeFilter()
    { }

    public boolean matches(Document match)
    {
        boolean result = false;

        // With no rule set, or no node of that type, the result stays false.
        if (rule != null)
        {
            Node t = match.findByType(selector.getIndex());
            if (t != null)
                result = rule.matches(t);
        }

        return result;
    }

}
