package com.briravio.portal.data.model;

/**
 * A path of a page, by index.
 */
public interface PathRef {

	int getIndex();
}
