package com.briravio.portal.config.map.layers;

import com.briravio.portal.collections.PageArray;
import com.briravio.portal.collections.PageCollection;
import com.briravio.portal.config.map.center.DocumentCenter;
import com.briravio.portal.data.core.DataException;
import com.briravio.portal.data.lookup.LookupResult;

/**
 * The POIs of a page collection, or the document at a url, drawn at their points.
 */
public class PoiLayer extends Layer {

	/** Map parameters of the focused and of the selected document. */
	public static final String FOCUSED_KEY = "focused";
	public static final String SELECTED_KEY = "selected";

	private PageCollection pages;
	private String url;

	public PoiLayer(PageCollection pages) {
		super(null);
		this.pages = pages;
	}

	/**
	 * The pages as found in the lookup.
	 */
	public PoiLayer(PageCollection pages, LookupResult lookup) {
		this(pages);
	}

	public PoiLayer(String url) {
		super(null);
		this.url = url;
	}

	/**
	 * The pages of the layer; the document at the url is read on each call. May be null.
	 */
	public PageCollection getPages() throws DataException {
		if (url != null) {
			PageArray page = new PageArray(1);
			page.setPage(0, DocumentCenter.read(url).getInfo());
			return page;
		}
		return pages;
	}
}
