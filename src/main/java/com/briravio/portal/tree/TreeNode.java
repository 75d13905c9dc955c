package com.briravio.portal.tree;

import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A node of a document as read from its XML: a type, a name, a text and child nodes. As an entry
 * of a path its label is its text.
 */
public class TreeNode extends AbstractNode implements Container, Labeled {

	protected int type;
	protected String name;
	protected String text;
	protected Vector children = new Vector();

	public TreeNode(final int type, final String name, final String text) {
		this.type = type;
		this.name = name;
		this.text = text;
	}

	public void add(final Node child) {
		children.add(child);
	}

	/**
	 * @see Node#findByType(int)
	 */
	@Override
	public Node findByType(final int index) {
		return (Node) children.get(index);
	}

	@Override
	public int getType() {
		return type;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getText() {
		return text;
	}

	@Override
	public String getLabel() {
		return text;
	}

	@Override
	public int getChildCount() {
		return children.size();
	}

	@Override
	public String toJson() {
		return jsonValue().toString();
	}

	private Object jsonValue() {
		if (children.isEmpty()) {
			return text == null ? "" : text;
		}
		final JSONObject json = new JSONObject();
		try {
			for (int i = 0; i < children.size(); i++) {
				final TreeNode child = (TreeNode) children.get(i);
				// a name met twice gives an array of the values
				json.accumulate(child.name, child.jsonValue());
			}
		} catch (final JSONException e) {
			throw new IllegalStateException(e);
		}
		return json;
	}
}
