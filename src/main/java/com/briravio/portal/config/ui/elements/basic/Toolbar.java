package com.briravio.portal.config.ui.elements.basic;

import com.briravio.portal.config.ui.Widget;

import java.util.Collection;
import java.util.Vector;

/**
 * The items of a toolbar, in the order they were added.
 */
public class Toolbar {
	private final Vector items = new Vector();

	public Collection getItems() {
		return items;
	}

	public void addItem(Widget item) {
		items.add(item);
	}
}
