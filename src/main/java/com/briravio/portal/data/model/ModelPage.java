package com.briravio.portal.data.model;

import java.util.Vector;

/**
 * The page of one level of the model: its view types, its category codes (its own first, then
 * those of the categories above it), its indices and its refs.
 */
public class ModelPage implements PageRef {

	final int level;
	private final int[] types;
	private final int[] codes;
	private final int[] indices;
	private final Vector refs = new Vector();

	public ModelPage(final int level, final int[] types, final int[] codes, final int[] indices) {
		this.level = level;
		this.types = types;
		this.codes = codes;
		this.indices = indices;
	}

	public void add(final ModelRef ref) {
		refs.add(ref);
	}

	@Override
	public int[] getIndices() {
		return indices;
	}

	@Override
	public int[] getTypes() {
		return types;
	}

	@Override
	public int[] getCodes() {
		return codes;
	}

	private ModelRef find(final int index, final int depth) {
		for (int i = 0; i < refs.size(); i++) {
			final ModelRef ref = (ModelRef) refs.get(i);
			if (ref.key == index && ref.depth == depth) {
				return ref;
			}
		}
		return null;
	}

	@Override
	public NodeRef getNodeRef(final int index, final int depth) {
		return find(index, depth);
	}

	@Override
	public PathRef getPathRef(final int index, final int depth) {
		return find(index, depth);
	}

	/**
	 * Whether the page's codes hold the code.
	 */
	boolean hasCode(final int code) {
		for (int i = 0; i < codes.length; i++) {
			if (codes[i] == code) {
				return true;
			}
		}
		return false;
	}
}
