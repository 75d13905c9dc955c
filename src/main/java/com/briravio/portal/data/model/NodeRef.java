package com.briravio.portal.data.model;

/**
 * A node of a page, by name.
 */
public interface NodeRef {

	String getName();
}
