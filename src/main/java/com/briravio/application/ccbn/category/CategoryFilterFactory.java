/*
 * Builds a new CategoryFilter over the portal's current lookup result on each createProvider call.
 */
package com.briravio.application.ccbn.category;

import com.briravio.portal.PortalServices;
import com.briravio.tree.AbstractTreeInitializer;
import com.briravio.tree.TreeProvider;

public class CategoryFilterFactory extends AbstractTreeInitializer {
  @Override
  public TreeProvider createProvider(PortalServices portalServices) {
    return new CategoryFilter(portalServices.getLookupResult());
  }
}
