package com.briravio.portal.tree;

/**
 * A container with child elements.
 */
public interface ChildContainer extends Container {
}
