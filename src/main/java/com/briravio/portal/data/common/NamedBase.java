package com.briravio.portal.data.common;

import com.briravio.portal.tree.Registry;

/**
 * A service known under a name; it is entered in the Registry when made.
 */
public class NamedBase {

	protected String name;

	public NamedBase(final String name) {
		this.name = name;
		Registry.add(name, this);
	}

	public String getName() {
		return name;
	}
}
