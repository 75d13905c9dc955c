package com.briravio.portal.tree;

import java.util.HashMap;

/**
 * The named services of the document tree (the readers), by name.
 */
public class Registry {

	private static final HashMap entries = new HashMap();

	public static synchronized void add(final String name, final Object entry) {
		entries.put(name, entry);
	}

	public static synchronized void remove(final String name) {
		entries.remove(name);
	}
}
