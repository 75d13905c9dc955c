/*
 * True when the IndexedNode's index is at most the stored value.
 */
package com.briravio.portal.filter;

import com.briravio.portal.tree.IndexedNode;
import com.briravio.portal.tree.Node;

class LongLessEqualFilter
    extends IndexBaseFilter
{
    public boolean matches(Node match)
    { return((IndexedNode)match).getIndex() <= value; }
}
