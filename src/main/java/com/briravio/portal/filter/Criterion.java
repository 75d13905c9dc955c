/*
 * Declares a count and three boolean checks over a BoundingBox, leaving their meaning to
 * implementations.
 */
package com.briravio.portal.filter;

import com.briravio.portal.tree.gml.BoundingBox;

public interface Criterion
{

    public int getCount();

    public boolean accepts( BoundingBox ss );

    public boolean rejects( BoundingBox ss );

    public boolean matchesAll( BoundingBox ss );
}
