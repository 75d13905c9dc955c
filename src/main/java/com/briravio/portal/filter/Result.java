/*
 * Exposes a filter result's columns, rows, root criterion, row test, size, ordering, listener and
 * conditions; IndexedResult implements it and returns itself as the listener.
 */
package com.briravio.portal.filter;

import com.briravio.portal.core.schema.PageRef;
import com.briravio.portal.core.filter.Rows;
import com.briravio.portal.collections.IndexedPageCollection;
import com.briravio.portal.data.filter.Conditions;

public interface Result
{
   public PageRef[] getColumns();

   public Rows getResults();

   public Criterion getRootCriterion();

   public RowTest getFilter();

   public int getSize();

   public IndexedPageCollection getOrdering();

   public Listener getListener();

   public Conditions getConditions();
}
