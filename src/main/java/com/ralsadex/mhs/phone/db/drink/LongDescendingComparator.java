/*
 * Orders Long values ascending: compareDescending returns -1 when lhs is smaller, so Arrays.sort
 * places earlier bucket keys first.
 */
package com.ralsadex.mhs.phone.db.drink;

import java.util.Comparator;

class LongDescendingComparator implements Comparator<Long> {
    final HealthDbHelper helper;

    LongDescendingComparator(HealthDbHelper helper) {
        this.helper = helper;
    }

    @Override
    public int compare(Long lhs, Long rhs) {
        return compareDescending(lhs, rhs);
    }

    public int compareDescending(Long lhs, Long rhs) {
        return rhs > lhs ? -1 : (rhs < lhs ? 1 : 0);
    }
}
