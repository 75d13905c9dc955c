/*
 * True when the ModifiedNode's date sorts after the stored value, meaning compareTo is positive.
 */
package com.briravio.portal.filter;

import com.briravio.portal.tree.ModifiedNode;
import com.briravio.portal.tree.Node;

class GroupGreaterFilter
    extends DateBaseFilter
{
    public boolean matches(Node match)
    { return(((ModifiedNode)match).getDate().compareTo(value) > 0); }

}
