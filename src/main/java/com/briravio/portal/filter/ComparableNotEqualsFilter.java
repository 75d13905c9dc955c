/*
 * True when comparing the DatedNode's date with the stored value gives anything but zero.
 */
package com.briravio.portal.filter;

import com.briravio.portal.tree.DatedNode;
import com.briravio.portal.tree.Node;

class ComparableNotEqualsFilter
    extends DateBaseFilter
{
    public boolean matches(Node match)
    { return(((DatedNode)match).getDate().compareTo(value) != 0); }

}
