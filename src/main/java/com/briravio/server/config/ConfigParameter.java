package com.briravio.server.config;

/**
 * An init parameter of the page server.
 */
public class ConfigParameter {

	public String name;

	public String value;
}
