package com.briravio.portal.config;

import com.briravio.portal.data.Collectable;

/**
 * A page given as HTML text; its name is the text.
 */
public class HtmlPageResponse extends NamedView
{
  protected String html;

  public HtmlPageResponse(String html, Collectable doc)
  {
    super(doc);
    this.html = html;
  }

  public String getName()
  {
    return this.html;
  }
}
