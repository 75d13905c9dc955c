/*
 * Page response that keeps the Collectable given at construction for subclasses.
 */
package com.briravio.portal.config;

import com.briravio.portal.data.Collectable;

public class ViewBase
  implements PageResponse
{
  protected Collectable document = null;

  protected ViewBase(Collectable obj)
  {
    this.document = obj;
  }
}
