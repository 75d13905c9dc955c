/*
 * True when comparing the ModifiedNode's date with the stored value gives anything other than
 * zero.
 */
package com.briravio.portal.filter;

import com.briravio.portal.tree.ModifiedNode;
import com.briravio.portal.tree.Node;

class GroupNotEqualsFilter
    extends DateBaseFilter
{
    public boolean matches(Node match)
    {
        return(((ModifiedNode)match).getDate().compareTo(value) != 0);
    }
}
