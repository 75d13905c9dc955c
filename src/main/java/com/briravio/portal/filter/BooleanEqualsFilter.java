/*
 * True when a FlaggedNode's flag equals the stored value; other node kinds fail the cast.
 */
package com.briravio.portal.filter;

import com.briravio.portal.tree.FlaggedNode;
import com.briravio.portal.tree.Node;

class BooleanEqualsFilter
    extends FlaggedBaseFilter
{
    public boolean matches(Node match)
    {
        return(((FlaggedNode)match).isFlagged() == value);
    }

}
