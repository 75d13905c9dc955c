/*
 * True when the node text equals the stored value, case included.
 */
package com.briravio.portal.filter;

import com.briravio.portal.tree.Node;

class StringEqualsFilter
    extends TextBaseFilter
{
    public boolean matches(Node match)
    { return(match.getText().equals(value)); }
}
