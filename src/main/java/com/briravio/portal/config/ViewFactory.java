/*
 * Builds a page response from a collectable and request context, or throws PortalException.
 */
package com.briravio.portal.config;

import com.briravio.portal.data.Collectable;

public abstract interface ViewFactory
{
  public abstract PageResponse createView(Collectable paramCollectable, RequestContext paramRequestContext)
    throws PortalException;
}
