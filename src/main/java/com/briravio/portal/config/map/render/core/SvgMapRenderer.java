package com.briravio.portal.config.map.render.core;

import com.briravio.portal.collections.PageCollection;
import com.briravio.portal.collections.PageSet;
import com.briravio.portal.config.RequestContext;
import com.briravio.portal.config.layout.svg.AbstractSvgRenderer;
import com.briravio.portal.config.layout.svg.SvgDocument;
import com.briravio.portal.config.map.layers.Layer;
import com.briravio.portal.config.map.layers.PoiLayer;
import com.briravio.portal.config.map.markup.group.GroupEnd;
import com.briravio.portal.config.map.markup.group.GroupStart;
import com.briravio.portal.config.render.RenderInfo;
import com.briravio.portal.config.render.RenderedHtml;
import com.briravio.portal.data.core.DataException;
import com.briravio.portal.data.lookup.InfoNotFoundException;
import com.briravio.portal.data.lookup.LookupResult;
import com.briravio.portal.tree.DocumentInfo;
import com.briravio.portal.tree.gml.BoundingBox;
import com.briravio.view.map.LayerSet;

import java.util.Iterator;

/**
 * Draws a map as one SVG document of the view's size: each group as a g element, each POI
 * within the map's extent as a circle at its point, with its id and its title.
 */
public class SvgMapRenderer extends AbstractSvgRenderer {

	private final BoundingBox extent;
	private final LookupResult lookup;

	/**
	 * @param extent the map's extent in map coordinates (MapViewSettings)
	 * @param lookup the documents, whose titles label the POIs
	 */
	public SvgMapRenderer(String type, BoundingBox extent, LookupResult lookup) {
		super(type);
		this.extent = extent;
		this.lookup = lookup;
	}

	public RenderedHtml render(LayerSet layers, RenderInfo view, RequestContext context) {
		SvgDocument parts = (SvgDocument) super.render(layers, view, context);
		return SvgDocument.merge(new SvgDocument[] { parts }, layers, view, "xmlns='http://www.w3.org/2000/svg' id='"
				+ type + "' width='" + view.getExtent() + "' height='" + view.getProjection() + "'", true);
	}

	public boolean accepts(Layer layer, RenderInfo view, RequestContext context) {
		return layer != null;
	}

	public void appendElement(StringBuffer result, Layer element, LayerSet layers, RenderInfo view,
			RequestContext context) {
		if (element instanceof GroupStart) {
			result.append("<g id='").append(escape(element.getName())).append("'>");
		} else if (element instanceof GroupEnd) {
			result.append("</g>");
		} else if (element instanceof PoiLayer) {
			PageCollection pages;
			try {
				pages = ((PoiLayer) element).getPages();
			} catch (DataException e) {
				e.printStackTrace();
				return;
			}
			if (pages == null) {
				return;
			}
			appendPois(result, pages, view);
		}
	}

	/**
	 * The pages of a tree (AbstractTreeCache) are PageSet nodes: each node's document and the
	 * POIs below it are drawn.
	 */
	private void appendPois(StringBuffer result, PageCollection pages, RenderInfo view) {
		for (Iterator it = pages.iterator(); it.hasNext();) {
			Object page = it.next();
			if (page instanceof PageSet) {
				appendPois(result, (PageSet) page, view);
				page = ((PageSet) page).getInfo();
			}
			if (page instanceof DocumentInfo) {
				appendPoi(result, (DocumentInfo) page, view);
			}
		}
	}

	/**
	 * A POI without bounds or outside the extent is left out. Map y grows upwards, SVG y
	 * downwards. A page's title is its document's key; a POI the lookup lacks is labelled by it.
	 */
	private void appendPoi(StringBuffer result, DocumentInfo poi, RenderInfo view) {
		BoundingBox b = poi.getBounds();
		if (b == null) {
			return;
		}
		float x = (b.getMinX() + b.getMaxX()) / 2;
		float y = (b.getMinY() + b.getMaxY()) / 2;
		if (x < extent.getMinX() || x > extent.getMaxX() || y < extent.getMinY() || y > extent.getMaxY()) {
			return;
		}
		result.append("<circle id='").append(escape(poi.getId()))
				.append("' cx='").append((x - extent.getMinX()) * view.getExtent() / (extent.getMaxX() - extent.getMinX()))
				.append("' cy='").append((extent.getMaxY() - y) * view.getProjection() / (extent.getMaxY() - extent.getMinY()))
				.append("' r='8'><title>").append(escape(label(poi))).append("</title></circle>");
	}

	private String label(DocumentInfo poi) {
		try {
			return lookup.getDocument(poi.getId()).getTitle();
		} catch (InfoNotFoundException e) {
			return poi.getTitle();
		}
	}

	static String escape(String text) {
		return text == null ? "" : text.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll("'", "&apos;");
	}
}
