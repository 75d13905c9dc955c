/*
 * Walks the items array of a ScoredPlaces in index order; nextPage and next advance the same
 * index.
 */
package com.briravio.gkd;

import com.briravio.portal.collections.PageCursor;
import com.briravio.portal.tree.DocumentInfo;

/**
* An iterator over a set of scored place objects
*/
class ScoredPlaceIterator implements PageCursor
{
    final ScoredPlaces places;
    int  index;

    ScoredPlaceIterator(ScoredPlaces places) {
        this.places = places;
        this.index = 0;
    }

    @Override
    public DocumentInfo nextPage() {
               // There is no bounds check: calling past the end throws
               // ArrayIndexOutOfBoundsException, so hasNext must be checked first.
               return places.items[index++];

    }

    @Override
    public boolean hasNext() {
        return (index < places.items.length);
    }
    
    @Override
    public Object next() {
        return places.items[index++];
    }

    @Override
    public void remove() {}
}
