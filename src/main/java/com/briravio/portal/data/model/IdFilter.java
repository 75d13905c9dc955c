package com.briravio.portal.data.model;

/**
 * Picks ids, such as category codes.
 */
public interface IdFilter {

	boolean accepts(int id);
}
