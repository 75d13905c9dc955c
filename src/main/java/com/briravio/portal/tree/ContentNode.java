package com.briravio.portal.tree;

/**
 * A content element in a document tree.
 */
public interface ContentNode extends Node {
}
