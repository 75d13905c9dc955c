package com.briravio.portal.config.registry;

import java.util.HashMap;
import java.util.Map;

/**
 * Objects by element id.
 */
public class ElementRegistry {
	private final Map elements = new HashMap();

	public void put(int id, Object element) {
		elements.put(Integer.valueOf(id), element);
	}

	public Object get(int id) {
		return elements.get(Integer.valueOf(id));
	}
}
