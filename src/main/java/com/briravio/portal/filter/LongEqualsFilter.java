/*
 * True when the IndexedNode's index exactly equals the stored value.
 */
package com.briravio.portal.filter;

import com.briravio.portal.tree.IndexedNode;
import com.briravio.portal.tree.Node;

class LongEqualsFilter
    extends IndexBaseFilter
{
    public boolean matches(Node match)
    { return((IndexedNode)match).getIndex() == value; }
}
