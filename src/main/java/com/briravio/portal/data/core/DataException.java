package com.briravio.portal.data.core;

/**
 * A document could not be read, or has no geometry.
 */
public class DataException extends Exception {

	public DataException(String message) {
		super(message);
	}
}
