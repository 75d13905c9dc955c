package com.briravio.portal.config;

/**
 * An element id and the view factory registered for it (none when null).
 */
public class ElementSpec {
	public int id;
	public ViewFactory view;

	public ElementSpec(int id, ViewFactory view) {
		this.id = id;
		this.view = view;
	}
}
