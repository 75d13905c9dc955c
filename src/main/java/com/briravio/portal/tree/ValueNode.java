package com.briravio.portal.tree;

/**
 * An element in a document tree that stores a simple value.
 */
public interface ValueNode extends Node {
}
