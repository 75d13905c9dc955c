/*
 * True when the FloatNode's float value is at most the stored value.
 */
package com.briravio.portal.filter;

import com.briravio.portal.tree.FloatNode;
import com.briravio.portal.tree.Node;

class IntLessEqualFilter
    extends FloatBaseFilter
{
    public boolean matches(Node match)
    { return((FloatNode)match).getFloatValue() <= value; }
}
