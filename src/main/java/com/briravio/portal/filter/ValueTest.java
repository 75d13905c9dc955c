/*
 * Tests a single node; BaseFilter holds one as its rule.
 */
package com.briravio.portal.filter;

import com.briravio.portal.tree.Node;

public interface ValueTest
{
    public boolean matches(Node match);
}
