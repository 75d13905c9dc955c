/*
 * True unless the node text exactly equals the stored value.
 */
package com.briravio.portal.filter;

import com.briravio.portal.tree.Node;

class StringNotEqualsFilter
    extends TextBaseFilter
{
    public boolean matches(Node match)
    { return(! match.getText().equals(value)); }

}
