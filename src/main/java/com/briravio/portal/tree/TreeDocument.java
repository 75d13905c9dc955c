package com.briravio.portal.tree;

import com.briravio.portal.tree.gml.Geometry;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A document as read from its XML: its key, level, title, text and url, its details, its
 * geometry, its nodes, its paths by index and its attributes by order.
 */
public class TreeDocument extends AbstractNodeGroup {

	protected String source;
	protected int level;
	protected String title;
	protected String text;
	protected String url;
	protected String namespace;
	protected String prefix;
	protected DocumentInfo info;
	protected Geometry root;
	protected Vector children = new Vector();
	protected Hashtable paths = new Hashtable();
	protected Hashtable attributes = new Hashtable();

	public TreeDocument(final String source, final int level, final String title,
			final String url, final String namespace, final String prefix) {
		this.source = source;
		this.level = level;
		this.title = title;
		this.url = url;
		this.namespace = namespace;
		this.prefix = prefix;
	}

	public void setText(final String text) {
		this.text = text;
	}

	public void setInfo(final DocumentInfo info) {
		this.info = info;
	}

	public void setRoot(final Geometry root) {
		this.root = root;
	}

	public void add(final Node child) {
		children.add(child);
	}

	public void addPath(final int index, final Path path) {
		paths.put(Integer.valueOf(index), path);
	}

	public void addAttribute(final Attribute attribute) {
		attributes.put(Integer.valueOf(attribute.getOrder()), attribute);
	}

	@Override
	public String getSource() {
		return source;
	}

	@Override
	public Node getChild(final int code) {
		return (Node) children.get(code);
	}

	@Override
	public boolean isValid() {
		return info != null;
	}

	@Override
	public DocumentInfo getInfo() {
		return info;
	}

	@Override
	public Path getNodes(final int aPath) {
		return (Path) paths.get(Integer.valueOf(aPath));
	}

	@Override
	public Geometry getRoot() {
		return root;
	}

	@Override
	public Attribute getAttribute(final int code) {
		return (Attribute) attributes.get(Integer.valueOf(code));
	}

	@Override
	public int getChildCount() {
		return children.size();
	}

	@Override
	public int getLevel() {
		return level;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public String getText() {
		return text;
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public String getNamespace() {
		return namespace;
	}

	@Override
	public String getPrefix() {
		return prefix;
	}
}
