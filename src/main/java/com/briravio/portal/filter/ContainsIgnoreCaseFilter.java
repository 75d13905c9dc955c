/*
 * Searches the node text, lowercased under US rules, for the stored value, which is used exactly
 * as given.
 */
package com.briravio.portal.filter;

import com.briravio.portal.tree.Node;
import java.util.Locale;

class ContainsIgnoreCaseFilter
    extends TextBaseFilter
{
    public boolean matches(Node match)
    {
        return match.getText().toLowerCase(Locale.US).indexOf(value) != -1; 
    }
}
