package com.briravio.http;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The attributes of the direct requests. Pages may read them, but nothing in-process sets one, so
 * all requests of a server share this one table.
 */
public class HeaderCache {

	private final Hashtable attributes = new Hashtable();

	public Object get(String name) {
		return attributes.get(name);
	}

	public Enumeration names() {
		return attributes.keys();
	}
}
