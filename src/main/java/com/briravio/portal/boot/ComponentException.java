package com.briravio.portal.boot;

public class ComponentException extends Exception {

	public ComponentException(final String className, final Throwable cause) {
		super("cannot make component " + className, cause);
	}
}
