/*
 * True when the IndexedNode's index differs from the stored value.
 */
package com.briravio.portal.filter;

import com.briravio.portal.tree.IndexedNode;
import com.briravio.portal.tree.Node;

class LongNotEqualsFilter
    extends IndexBaseFilter
{
    public boolean matches(Node match)
    { return((IndexedNode)match).getIndex() != value; }
}
