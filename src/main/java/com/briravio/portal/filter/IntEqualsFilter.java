/*
 * True when the FloatNode's value exactly equals the stored value, with no tolerance.
 */
package com.briravio.portal.filter;

import com.briravio.portal.tree.FloatNode;
import com.briravio.portal.tree.Node;

class IntEqualsFilter
    extends FloatBaseFilter
{
    public boolean matches(Node match)
    { return((FloatNode)match).getFloatValue() == value; }

}
