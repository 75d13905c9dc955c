package com.briravio.portal.config.layout.svg;

import com.briravio.portal.config.RequestContext;
import com.briravio.portal.config.layout.AbstractRenderer;
import com.briravio.portal.config.layout.LayoutDocument;
import com.briravio.portal.config.layout.NavigationDocument;
import com.briravio.portal.config.layout.RenderResult;
import com.briravio.portal.config.layout.element.LayoutElement;

/**
 * Renders a layout as SVG by concatenating, in array order, the fragments of the elements that
 * accepts() lets through.
 */
public abstract class AbstractSvgRenderer extends AbstractRenderer {
  public AbstractSvgRenderer(String type) {
    super(type);
  }

  @Override
  public RenderResult render(LayoutDocument layoutDocument, NavigationDocument navigationDocument,
                        RequestContext context) {
    LayoutElement[] elements = layoutDocument.getElements();
    StringBuffer buffer = new StringBuffer();
    for(int i = 0; i < elements.length; i++) {
      // Rejected elements contribute nothing. An empty element array yields an empty buffer.
      if (accepts(elements[i], navigationDocument, context)) {
        appendElement(buffer, elements[i], layoutDocument, navigationDocument,
                      context);
      }
    }
    return new SvgDocument(layoutDocument, navigationDocument, buffer);
  }

  /**
   * Appends one element's fragment to result. The same buffer is shared by all elements of one
   * render.
   */
  public abstract void appendElement(StringBuffer result, LayoutElement element,
                                     LayoutDocument layoutDocument,
                                     NavigationDocument navigationDocument,
                                     RequestContext context);
}
