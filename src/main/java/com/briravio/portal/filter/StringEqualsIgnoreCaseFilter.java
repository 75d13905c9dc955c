/*
 * True when the node text equals the stored value, ignoring letter case.
 */
package com.briravio.portal.filter;

import com.briravio.portal.tree.Node;

class StringEqualsIgnoreCaseFilter
    extends TextBaseFilter
{
    public boolean matches(Node match)
    { return(match.getText().equalsIgnoreCase(value)); }

}
