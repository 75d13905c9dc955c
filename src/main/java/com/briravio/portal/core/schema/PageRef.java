package com.briravio.portal.core.schema;

/**
 * A column of a query: its index among the page's columns.
 */
public interface PageRef
{
    int getIndex();
}
