package com.briravio.portal.tree;

/**
 * An attribute of a document: its order, its access code and its title.
 */
public class DocumentAttribute implements Attribute {

	private final int order;
	private final String code;
	private final String title;

	public DocumentAttribute(final int order, final String code, final String title) {
		this.order = order;
		this.code = code;
		this.title = title;
	}

	@Override
	public int getOrder() {
		return order;
	}

	@Override
	public String getCode() {
		return code;
	}

	@Override
	public String getTitle() {
		return title;
	}
}
