/*
 * True when the ModifiedNode's date compares as zero against the stored value, using compareTo
 * rather than equals.
 */
package com.briravio.portal.filter;

import com.briravio.portal.tree.ModifiedNode;
import com.briravio.portal.tree.Node;

class GroupEqualsFilter
    extends DateBaseFilter
{
    public boolean matches(Node match)
    {
        return(((ModifiedNode)match).getDate().compareTo(value) == 0);
    }
}
