package com.briravio.portal.tree;

/**
 * Marker for extension types of documents.
 */
public interface ExtendedBase extends Base {
}
