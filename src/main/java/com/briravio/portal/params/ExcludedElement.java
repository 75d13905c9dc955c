package com.briravio.portal.params;

/**
 * Marks a param that a query never sets.
 */
public interface ExcludedElement {
}
