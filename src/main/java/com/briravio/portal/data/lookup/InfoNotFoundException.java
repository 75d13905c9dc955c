package com.briravio.portal.data.lookup;

/**
 * Thrown when a lookup has nothing under the key asked for.
 */
public class InfoNotFoundException extends Exception {

	public InfoNotFoundException(String key) {
		super(key);
	}
}
