/*
 * True when the FlaggedNode's flag differs from the stored value, acting as not-equals.
 */
package com.briravio.portal.filter;

import com.briravio.portal.tree.FlaggedNode;
import com.briravio.portal.tree.Node;

class BooleanXorFilter
    extends FlaggedBaseFilter
{
    public boolean matches(Node match)
    { return(((FlaggedNode)match).isFlagged() ^ value); }

}
