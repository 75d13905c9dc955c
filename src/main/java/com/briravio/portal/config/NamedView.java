/*
 * View base whose subclasses must supply a name through getName.
 */
package com.briravio.portal.config;

import com.briravio.portal.data.Collectable;

public abstract class NamedView extends ViewBase
{
  protected NamedView(Collectable doc)
  {
    super(doc);
  }

  public abstract String getName();
}
