/*
 * Decides whether a whole document passes; ColumnFilter implements it.
 */
package com.briravio.portal.filter;

import com.briravio.portal.tree.Document;

public interface Matcher
{
    boolean matches(Document doc);
}
