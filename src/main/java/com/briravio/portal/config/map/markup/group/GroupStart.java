package com.briravio.portal.config.map.markup.group;

import com.briravio.portal.config.map.layers.Layer;

/**
 * Opens the group of layers of that name; a GroupEnd of the same name closes it.
 */
public class GroupStart extends Layer {

	public GroupStart(String name) {
		super(name);
	}
}
