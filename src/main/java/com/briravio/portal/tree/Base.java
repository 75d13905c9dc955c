package com.briravio.portal.tree;

/**
 * Marker for the types of documents.
 */
public interface Base {
}
