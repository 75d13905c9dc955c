package com.briravio.portal.data.model;

/**
 * Where a page's documents hold a value: the name of a node and the index of a path.
 */
public class ModelRef implements NodeRef, PathRef {

	final int key;
	final int depth;
	private final String name;
	private final int index;

	public ModelRef(final int key, final int depth, final String name, final int index) {
		this.key = key;
		this.depth = depth;
		this.name = name;
		this.index = index;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public int getIndex() {
		return index;
	}
}
