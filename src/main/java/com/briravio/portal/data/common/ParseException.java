package com.briravio.portal.data.common;

/**
 * Thrown when a document cannot be read.
 */
public class ParseException extends Exception {

	public ParseException(final Throwable cause) {
		super(cause);
	}
}
