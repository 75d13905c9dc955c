/*
 * True when the DatedNode's date compares as zero against the stored value.
 */
package com.briravio.portal.filter;

import com.briravio.portal.tree.DatedNode;
import com.briravio.portal.tree.Node;

class ComparableEqualsFilter
    extends DateBaseFilter
{
    public boolean matches(Node match)
    { return(((DatedNode)match).getDate().compareTo(value) == 0); }

}
