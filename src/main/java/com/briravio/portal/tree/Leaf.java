package com.briravio.portal.tree;

/**
 * A leaf in a document tree.
 */
public interface Leaf extends SimpleNode {
}
