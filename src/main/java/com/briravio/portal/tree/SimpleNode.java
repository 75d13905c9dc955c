package com.briravio.portal.tree;

/**
 * A simple node in a document tree - used for general purposes.
 */
public interface SimpleNode extends Node {
}
