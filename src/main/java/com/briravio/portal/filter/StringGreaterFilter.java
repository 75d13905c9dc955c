/*
 * True when the node text sorts after the stored value by character code.
 */
package com.briravio.portal.filter;

import com.briravio.portal.tree.Node;

class StringGreaterFilter
    extends TextBaseFilter
{
    public boolean matches(Node match)
    { return(match.getText().compareTo(value) > 0); }
}
