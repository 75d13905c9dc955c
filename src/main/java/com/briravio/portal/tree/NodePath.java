package com.briravio.portal.tree;

import java.util.Vector;

/**
 * A list of entries of a document, each labelled with the key of another document.
 */
public class NodePath implements Path {

	private final String key;
	private final Vector entries = new Vector();

	public NodePath(final String key) {
		this.key = key;
	}

	public void add(final Labeled entry) {
		entries.add(entry);
	}

	@Override
	public int getLength() {
		return entries.size();
	}

	@Override
	public Labeled getEntry(final int position) {
		return (Labeled) entries.get(position);
	}

	@Override
	public Path getChild(final int position) {
		return null;
	}

	@Override
	public String getPath() {
		final StringBuffer path = new StringBuffer();
		for (int i = 0; i < entries.size(); i++) {
			path.append(i == 0 ? "" : "/").append(getEntry(i).getLabel());
		}
		return path.toString();
	}

	@Override
	public String getKey() {
		return key;
	}

	@Override
	public int getSize() {
		return entries.size();
	}

	@Override
	public ChildIterator iterator() {
		return new ChildIterator(this);
	}
}
