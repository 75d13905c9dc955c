/*
 * Rendered SVG output that keeps its markup in a BufferedContent alongside the layer set and
 * render info it came from. merge concatenates partial documents in array order into a new one.
 */
package com.briravio.portal.config.layout.svg;

import com.briravio.portal.config.NamedView;
import com.briravio.portal.config.content.BufferedContent;
import com.briravio.portal.config.render.RenderInfo;
import com.briravio.portal.config.render.RenderedHtml;
import com.briravio.view.map.LayerSet;

public class SvgDocument implements RenderedHtml {
  BufferedContent content;
  private LayerSet header;
  private RenderInfo footer;

  public SvgDocument(LayerSet header, RenderInfo footer, StringBuffer buffer) {
    this.content = new BufferedContent(buffer);
    this.header = header;
    this.footer = footer;
  }

  public static SvgDocument merge(SvgDocument[] partialViews,
                                  LayerSet header, RenderInfo footer,
                                  String style,
                                  boolean noSvgElement) {
    // Capacity is 256 plus the length of every non-null part, which leaves room for the optional
    // svg wrapper; e.g. parts of 100 and 50 characters give 406.
    int bufferSize = 256;
    for(int i = 0; i < partialViews.length; i++) {
      SvgDocument view = partialViews[i];
      if (view != null) {
        bufferSize+=view.content.length();
      }
    }
    StringBuffer buffer = new StringBuffer(bufferSize);
    // When noSvgElement is true the parts are enclosed in an svg element. Style text, if given,
    // goes in raw after "<svg ", so style width="10" yields <svg width="10">.
    if (noSvgElement) {
      buffer.append("<svg");
      if (style != null) {
        buffer.append(" ");
        buffer.append(style);
      }
      buffer.append(">");
    }
    for(int i = 0; i < partialViews.length; i++) {
      SvgDocument view = partialViews[i];
      if (view != null) {
        buffer.append(view.content.getBuffer());
      }
    }
    if (noSvgElement) {
      buffer.append("</svg>");
    }
    return new SvgDocument(header, footer, buffer);
  }

  @Override
  public NamedView getContent() {
    return content;
  }
}
