/*
 * True when the node text sorts before the stored value by character code.
 */
package com.briravio.portal.filter;

import com.briravio.portal.tree.Node;

class StringLessFilter
    extends TextBaseFilter
{
    public boolean matches(Node match)
    { return(match.getText().compareTo(value) < 0); }
}
