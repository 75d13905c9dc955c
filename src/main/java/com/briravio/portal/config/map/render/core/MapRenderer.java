package com.briravio.portal.config.map.render.core;

import com.briravio.portal.config.PortalException;
import com.briravio.portal.config.RequestContext;
import com.briravio.portal.config.map.layers.Layer;
import com.briravio.portal.config.render.RenderInfo;
import com.briravio.portal.config.render.RenderedHtml;
import com.briravio.view.map.LayerSet;

/**
 * Draws the layers of a map with its settings. The context may be null.
 */
public abstract class MapRenderer {

	/** What the renderer writes, e.g. "svg". */
	protected final String type;

	public MapRenderer(String type) {
		this.type = type;
	}

	public abstract RenderedHtml render(LayerSet layers, RenderInfo view, RequestContext context)
			throws PortalException;

	/**
	 * Whether the layer, which may be null (a free slot), is drawn.
	 */
	public abstract boolean accepts(Layer layer, RenderInfo view, RequestContext context);
}
