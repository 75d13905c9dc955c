/*
 * A tree cache over the portal lookup result in which only level 20 counts as a branch.
 */
package com.briravio.application.ccbn.category;

import com.briravio.portal.data.lookup.LookupResult;
import com.briravio.tree.AbstractTreeCache;
import com.briravio.tree.TreeProvider;

public class CategoryFilter extends AbstractTreeCache implements TreeProvider {
  public CategoryFilter(LookupResult lookupResult) {
    super(lookupResult);
  }

  @Override
  protected boolean isBranch(int level) {
    return level == 20;
  }

  @Override
  protected int toChildKey(int level) {
    // Returns 1 for every level, whatever the argument.
    return 1;
  }
}
