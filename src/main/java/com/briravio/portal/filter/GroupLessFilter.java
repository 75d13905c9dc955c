/*
 * True when the ModifiedNode's date sorts before the stored value, meaning compareTo is negative.
 */
package com.briravio.portal.filter;

import com.briravio.portal.tree.ModifiedNode;
import com.briravio.portal.tree.Node;

class GroupLessFilter
    extends DateBaseFilter
{
    public boolean matches(Node match)
    { return(((ModifiedNode)match).getDate().compareTo(value) < 0); }
}
