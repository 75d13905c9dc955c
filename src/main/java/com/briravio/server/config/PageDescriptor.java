package com.briravio.server.config;

/**
 * Binds a page name to the class the server creates for it.
 */
public class PageDescriptor {

	public String name;

	public String className;
}
