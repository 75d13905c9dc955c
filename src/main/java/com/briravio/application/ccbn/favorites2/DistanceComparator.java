package com.briravio.application.ccbn.favorites2;

import java.util.Comparator;

/**
 * A comparator for distances of {@link PoiItem}.
 */
class DistanceComparator implements Comparator {

    final PoiListProvider owner;

    DistanceComparator(PoiListProvider owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareDistance((PoiItem)o1, (PoiItem)o2);
    }

    /**
     * Compares the distances of two POIs.
     * The one with a defined distance is first. Else, the shorter distance is first.
     *
     * @param item1 The first POI.
     * @param item2 The second POI.
     * @return A negative value if the first POI comes first, a positive value if the second does, else 0.
     */
    public int compareDistance(PoiItem item1, PoiItem item2) {
        // -1.0F marks a missing distance, and such items sort after every measured one. For
        // example, distances 5, -1, 2 are ordered 2, 5, -1.
        boolean hasDistance1 = (item1.distance != -1.0F);
        boolean hasDistance2 = (item2.distance != -1.0F);

        if (hasDistance1 && hasDistance2) {
            if (item1.distance < item2.distance) {
                return -1;
            } else if (item1.distance != item2.distance) {
                return 1;
            } else {
                return 0;
            }
        } else if (!hasDistance1 && !hasDistance2) {
            return 0;
        } else {
            return ((hasDistance1) && (!hasDistance2)) ? -1 : 1;
        }
    }
}
