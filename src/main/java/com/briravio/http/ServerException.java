package com.briravio.http;

import com.briravio.processing.ProcessorException;

/**
 * The server could not be built from its configuration, e.g. a page class is missing.
 */
public class ServerException extends ProcessorException {

	public ServerException(String message, Throwable cause) {
		super(message, cause);
	}
}
