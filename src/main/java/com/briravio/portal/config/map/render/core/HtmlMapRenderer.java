package com.briravio.portal.config.map.render.core;

import com.briravio.portal.config.HtmlPageResponse;
import com.briravio.portal.config.NamedView;
import com.briravio.portal.config.PortalException;
import com.briravio.portal.config.RequestContext;
import com.briravio.portal.config.map.layers.Layer;
import com.briravio.portal.config.render.RenderInfo;
import com.briravio.portal.config.render.RenderedHtml;
import com.briravio.view.map.LayerSet;

/**
 * The HTML map page: the SVG of the map in an otherwise empty page. Its content is an
 * HtmlPageResponse.
 */
public class HtmlMapRenderer extends MapRenderer {

	private final MapRenderer map;

	public HtmlMapRenderer(MapRenderer map) {
		super("html");
		this.map = map;
	}

	public RenderedHtml render(LayerSet layers, RenderInfo view, RequestContext context) throws PortalException {
		final HtmlPageResponse page = new HtmlPageResponse("<html><head>"
				+ "<meta http-equiv=\"content-type\" content=\"text/html; charset=UTF-8\">"
				+ "</head><body>" + map.render(layers, view, context).getContent().getName() + "</body></html>", null);
		return new RenderedHtml() {
			public NamedView getContent() {
				return page;
			}
		};
	}

	public boolean accepts(Layer layer, RenderInfo view, RequestContext context) {
		return map.accepts(layer, view, context);
	}
}
