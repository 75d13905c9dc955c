package com.briravio.util.handler;

import java.util.HashMap;
import java.util.Map;

/**
 * Handlers by key; the null key holds the default one.
 */
public class HandlerRegistry {

	private static final Map handlers = new HashMap();

	public static synchronized void register(DefaultHandler handler, Object key) {
		handlers.put(key, handler);
	}
}
