/*
 * Keeps one ColumnFilter for each column a change set touched, keyed by the column's index, and
 * serves these filters as the result rows. The class is its own listener, so updates reach the
 * entries directly. Each new ColumnFilter gets the listener matcher field as its right filter.
 */
package com.briravio.portal.filter.index;

import com.briravio.portal.core.schema.PageRef;
import com.briravio.portal.collections.IndexedPageCollection;
import com.briravio.portal.collections.indexed.IndexedPageStore;
import com.briravio.portal.core.filter.ChangeSet;
import com.briravio.portal.data.filter.Conditions;
import com.briravio.portal.filter.ColumnFilter;
import com.briravio.portal.filter.Criterion;
import com.briravio.portal.filter.Listener;
import com.briravio.portal.filter.Matcher;
import com.briravio.portal.filter.Result;
import com.briravio.portal.filter.RowTest;
import com.briravio.portal.core.filter.Rows;
import util.IntMap;

public class IndexedResult implements Result, Listener
{
    private final PageRef[]                columns;
    private       IntMap                 entries = new IntMap();

    private Criterion parent = null;
    private Matcher  listener = null;
    private RowTest  ordering = null;
    private Conditions conditions = new Conditions();

    public IndexedResult(PageRef[] columns)
    {
        this.columns = columns;
    }

    public void update(ChangeSet set, boolean init)
    {
        // A true flag clears every entry first, so only columns in this change set remain; false
        // keeps earlier entries and overwrites any that are added again.
        if (init)
            entries.clear();

        // Example: with column indexes 2 and 5 and a set that contains only 5, one filter is
        // stored under key 5.
        for (int i = 0; i < columns.length; ++i)
            if (set.contains(columns[i].getIndex()))
                entries.put(columns[i].getIndex(),
                            new ColumnFilter(columns[i], listener));
    }

    public PageRef[] getColumns()
    {
        return columns;
    }

    public Rows getResults()
    {
        // Builds a new row set from the entries on every call.
        return new EnumeratedRows(entries.elements());
    }

    public Criterion getRootCriterion()
    {
        return parent;
    }

    public RowTest getFilter()
    {
        return ordering;
    }

    public int getSize()
    {
        return entries.size();
    }

    public IndexedPageCollection getOrdering()
    {
        // Builds a new store over the columns on every call rather than keeping one.
        return new IndexedPageStore(columns);
    }

    public Listener getListener()
    {
        // Returning this means updates sent through the listener change this result's own entries.
        return this;
    }

    public Conditions getConditions()
    {
        return conditions;
    }
}
