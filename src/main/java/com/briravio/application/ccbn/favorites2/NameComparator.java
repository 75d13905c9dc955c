package com.briravio.application.ccbn.favorites2;

import java.util.Comparator;

/**
 * A comparator for names of {@link PoiItem}.
 */
class NameComparator implements Comparator {

    final PoiListProvider owner;

    NameComparator(PoiListProvider owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareName((PoiItem)o1, (PoiItem)o2);
    }

    /**
     * Compares the names of two items.
     * The one which has a name is first. Else, the names are compared lexicographically.
     *
     * @param item1 The first item.
     * @param item2 The second item.
     * @return A negative value if the first item comes first, a positive value if the second does, else 0.
     */
    public int compareName(PoiItem item1, PoiItem item2) {
        // Null and empty names count as missing and sort last. Named items compare with
        // String.compareTo, which is case-sensitive, so "Zoo" precedes "abbey".
        boolean hasName1 = item1.name != null && item1.name.length() != 0;
        boolean hasName2 = item2.name != null && item2.name.length() != 0;
        if (hasName1 && hasName2) {
            return item1.name.compareTo(item2.name);
        } else if (hasName1 && !hasName2) {
            return -1;
        } else if (!hasName1 && !hasName2) {
            return 0;
        } else {
            return 1;
        }
    }
}
