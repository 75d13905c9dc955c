package com.briravio.portal.tree;

/**
 * Marker for basic types of documents.
 */
public interface TypedBase extends Base {
}
