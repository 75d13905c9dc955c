package com.briravio.portal.config;

/**
 * The values a view is built from, looked up by type.
 */
public interface RequestContext {

	/**
	 * The first value of that type, or null. Call only when not empty.
	 */
	<T> T findByType(Class<T> type);

	boolean isEmpty();

	int size();

	Object valueAt(int i);
}
