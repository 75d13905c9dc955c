/*
 * Locates one node in a document and runs a value test on it, returning false when no test is set
 * or no node is found. Lookup tries the type index first and falls back to the alternate name, so
 * a filter can work with either key or both. A shared static table holds the available value
 * tests, one row per node type and one column per comparison.
 */
package com.briravio.portal.filter;

import com.briravio.portal.tree.Document;
import com.briravio.portal.tree.Node;

public class BaseFilter
{
    /**
     * Columns run less, greater, equals, not equals, contains ignoring case and equals ignoring
     * case; the Long and Int rows use less-or-equal and greater-or-equal in the first two, and
     * only the text rows fill the last two.
     */
    protected static final ValueTest rules[][];

    /**
     * While null, matches returns false without doing any lookup.
     */
    protected ValueTest rule = null;
    String valueText = null;
    int valueType = 6;
    /**
     * Fallback lookup key, tried when the index is unset or its lookup finds no node.
     */
    String alternateName = null;
    /**
     * While it stays at UNSET_INDEX, matches skips the type lookup.
     */
    int index = UNSET_INDEX;
    private static int UNSET_INDEX;
    int operator = 1;


    protected BaseFilter()
    {}

    public boolean matches(Document doc)
    {
        boolean result = false;

        if (rule != null)
        {
            Node t = null;
            // Example: with index -2 and alternateName set, only the name lookup runs; with index
            // 3 and no node of type 3, the name lookup still gets a chance.
            if (index != UNSET_INDEX)
                t = doc.findByType(index);

            if (t == null && alternateName != null)
                t = doc.findByName(alternateName);

            if (t != null)
                result = rule.matches(t);
        }

        return result;
    }

    /**
     * Rows 1, 2 and 9 are identical text rows, the boolean row fills only equals and not equals,
     * and rows 6, 8, 10 and 11 hold no tests at all.
     */
    static
    {
        // one row of value tests per node type; unused operator slots stay null
        rules =
            new ValueTest[][]
            {
                {
                    new LongLessEqualFilter(),
                    new LongGreaterEqualFilter(),
                    new LongEqualsFilter(), 
                    new LongNotEqualsFilter(),
                    null,
                    null,
                },
                {
                    new StringLessFilter(),
                    new StringGreaterFilter(),
                    new StringEqualsFilter(),
                    new StringNotEqualsFilter(),
                    new ContainsIgnoreCaseFilter(),
                    new StringEqualsIgnoreCaseFilter(),
                },
                {
                    new StringLessFilter(),
                    new StringGreaterFilter(),
                    new StringEqualsFilter(),
                    new StringNotEqualsFilter(),
                    new ContainsIgnoreCaseFilter(),
                    new StringEqualsIgnoreCaseFilter(),
                },
                {
                    new IntLessEqualFilter(),
                    new IntGreaterEqualFilter(),
                    new IntEqualsFilter(), 
                    new IntNotEqualsFilter(),
                    null,
                    null,
                },
                {
                    new GroupLessFilter(),
                    new GroupGreaterFilter(),
                    new GroupEqualsFilter(),
                    new GroupNotEqualsFilter(),
                    null,
                    null,
                },
                {
                    null,
                    null,
                    new BooleanEqualsFilter(),
                    new BooleanXorFilter(), 
                    null,
                    null,
                },
                {
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                },
                {
                    new ComparableLessFilter(),
                    new ComparableGreaterFilter(),
                    new ComparableEqualsFilter(),
                    new ComparableNotEqualsFilter(), 
                    null,
                    null,
                },
                {
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                },
                {
                    new StringLessFilter(),
                    new StringGreaterFilter(),
                    new StringEqualsFilter(),
                    new StringNotEqualsFilter(),
                    new ContainsIgnoreCaseFilter(),
                    new StringEqualsIgnoreCaseFilter(),
                },
                {
                    null,
                    null,
                    null,
                    null, 
                    null,
                    null,
                },
                {
                    null,
                    null,
                    null,
                    null, 
                    null,
                    null,
                },
            };
        // Assigned after the table; instance field initializers run only at construction, which
        // follows class initialization, so index starts at -2 and not at the default 0.
        UNSET_INDEX = -2;
    }
}
