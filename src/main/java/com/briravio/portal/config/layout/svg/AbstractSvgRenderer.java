/*
 * Base for map renderers that emit SVG. render walks the layer set's layers in array order and
 * skips any that accepts rejects. It has the subclass write each remaining layer into one shared
 * buffer and wraps that buffer, with the layer set and render info, as an SvgDocument.
 */
package com.briravio.portal.config.layout.svg;

import com.briravio.portal.config.RequestContext;
import com.briravio.portal.config.map.layers.Layer;
import com.briravio.portal.config.map.render.core.MapRenderer;
import com.briravio.portal.config.render.RenderInfo;
import com.briravio.portal.config.render.RenderedHtml;
import com.briravio.view.map.LayerSet;

public abstract class AbstractSvgRenderer extends MapRenderer {
  public AbstractSvgRenderer(String type) {
    super(type);
  }

  @Override
  public RenderedHtml render(LayerSet layoutDocument, RenderInfo navigationDocument,
                        RequestContext context) {
    Layer[] elements = layoutDocument.getLayers();
    StringBuffer buffer = new StringBuffer();
    for(int i = 0; i < elements.length; i++) {
      if (accepts(elements[i], navigationDocument, context)) {
        appendElement(buffer, elements[i], layoutDocument, navigationDocument,
                      context);
      }
    }
    return new SvgDocument(layoutDocument, navigationDocument, buffer);
  }

  /**
   * Implementations append one layer's markup to result; because calls arrive in layer order, the
   * text order in the document follows the layer array.
   */
  public abstract void appendElement(StringBuffer result, Layer element,
                                     LayerSet layoutDocument,
                                     RenderInfo navigationDocument,
                                     RequestContext context);
}
