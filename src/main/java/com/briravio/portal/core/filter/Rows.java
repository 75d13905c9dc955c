package com.briravio.portal.core.filter;

import java.util.Enumeration;

/**
 * The rows of a query result, one after the other.
 */
public interface Rows extends Enumeration
{
}
