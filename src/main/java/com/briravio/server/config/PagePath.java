package com.briravio.server.config;

/**
 * Binds a URL path, e.g. "/getWelcome", to a page name.
 */
public class PagePath {

	public String name;

	public String path;
}
