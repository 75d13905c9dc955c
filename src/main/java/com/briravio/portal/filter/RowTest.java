/*
 * Decides whether one row, given as DocumentInfo, is accepted.
 */
package com.briravio.portal.filter;

import com.briravio.portal.tree.DocumentInfo;

public interface RowTest
{
    public boolean accepts(DocumentInfo list);
}
