/*
 * True when the DatedNode's date sorts before the stored value, meaning compareTo is negative.
 */
package com.briravio.portal.filter;

import com.briravio.portal.tree.DatedNode;
import com.briravio.portal.tree.Node;

class ComparableLessFilter
    extends DateBaseFilter
{
    public boolean matches(Node match)
    { return(((DatedNode)match).getDate().compareTo(value) < 0); }

}
