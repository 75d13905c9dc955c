package com.briravio.processing;

/**
 * A processor could not be created from its source.
 */
public class ProcessorException extends Exception {

	public ProcessorException(String message, Throwable cause) {
		super(message, cause);
	}
}
