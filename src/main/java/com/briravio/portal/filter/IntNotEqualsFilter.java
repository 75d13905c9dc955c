/*
 * True when the FloatNode's float value differs in any way from the stored value.
 */
package com.briravio.portal.filter;

import com.briravio.portal.tree.FloatNode;
import com.briravio.portal.tree.Node;

class IntNotEqualsFilter
    extends FloatBaseFilter
{
    public boolean matches(Node match)
    { return((FloatNode)match).getFloatValue() != value; }

}
