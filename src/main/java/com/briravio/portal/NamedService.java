package com.briravio.portal;

/**
 * A service registered in the portal services under its name.
 */
public class NamedService {

	private final String name;

	public NamedService(Object service, String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
