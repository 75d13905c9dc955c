package com.briravio.portal.tree;

import com.briravio.portal.tree.gml.BoundingBox;

/**
 * The details of a document. Its title is the document's key and its author the label shown
 * for it in lists.
 */
public class PageInfo implements DocumentInfo {

	protected String id;
	protected String title;
	protected String author;
	protected int version;
	protected int pageId;
	protected boolean published;
	protected boolean locked;
	protected boolean visible;
	protected BoundingBox bounds;

	public PageInfo(final String id, final String title, final String author, final int version,
			final int pageId, final boolean published, final boolean locked, final boolean visible) {
		this.id = id;
		this.title = title;
		this.author = author;
		this.version = version;
		this.pageId = pageId;
		this.published = published;
		this.locked = locked;
		this.visible = visible;
	}

	public void setBounds(final BoundingBox bounds) {
		this.bounds = bounds;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public String getAuthor() {
		return author;
	}

	@Override
	public int getVersion() {
		return version;
	}

	@Override
	public int getPageId() {
		return pageId;
	}

	@Override
	public boolean isPublished() {
		return published;
	}

	@Override
	public boolean isLocked() {
		return locked;
	}

	@Override
	public boolean isVisible() {
		return visible;
	}

	@Override
	public BoundingBox getBounds() {
		return bounds;
	}
}
