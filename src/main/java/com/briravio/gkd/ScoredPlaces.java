package com.briravio.gkd;

import com.briravio.portal.collections.AbstractPageCollection;
import com.briravio.portal.collections.PageCursor;
import com.briravio.portal.collections.PageSink;

/**
 * The ScoredPlaces class represents an ordered collection of scored places ordered by measured distance
 * to the distance query center returned by the {@link NearestSearch#search}
 */
public class ScoredPlaces extends AbstractPageCollection {

    /**
     * The array passed to the constructor is stored, not copied, so later changes to it show
     * through.
     */
    ScoredPlace[]  items;

    /**
     * All slots start null until filled.
     */
    public ScoredPlaces(int size) {
        items = new ScoredPlace[size];
    }

    public ScoredPlaces(ScoredPlace[]  items) {
        this.items = items;
    }

    /**
     * Get indexth element of the item set.
     *
     * @param index the index ot the element to return
     */
    public ScoredPlace getItem(int index) {
        // Throws ArrayIndexOutOfBoundsException for an index outside 0 to size() - 1.
        return items[index];
    }

    @Override
    public PageSink sink() {
        // Returns no sink, so callers must handle null.
        return null;
    }

    /**
     * Constructs and returns a new {@link ScoredPlaceIterator}
     *
     * @return a new instance of {@link ScoredPlaceIterator}
     */
    @Override
    public PageCursor iterator() {
        return new ScoredPlaceIterator(this);
    }

    /** 
     * Returns the number of items currently in the collection.
     *
     * @return the number of items currently in the collection.
     */
    @Override
    public int size() { 
        return items.length; 
    }

}
