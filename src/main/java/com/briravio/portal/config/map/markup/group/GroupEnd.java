package com.briravio.portal.config.map.markup.group;

import com.briravio.portal.config.map.layers.Layer;

/**
 * Closes the group of layers of that name.
 */
public class GroupEnd extends Layer {

	public GroupEnd(String name) {
		super(name);
	}
}
