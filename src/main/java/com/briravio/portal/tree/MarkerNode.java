package com.briravio.portal.tree;

/**
 * A marker node in the document tree.
 */
public interface MarkerNode extends Node {
}
