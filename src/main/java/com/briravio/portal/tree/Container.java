package com.briravio.portal.tree;

/**
 * Describes a container node in a document tree.
 */
public interface Container extends Node {
}
