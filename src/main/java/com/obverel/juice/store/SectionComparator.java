/*
 * Ascending by primary key, e.g. keys 7 and 3 sort 3 first; a section with a null key throws
 * NullPointerException.
 */
package com.obverel.juice.store;

import com.obverel.juice.model.Section;

import java.util.Comparator;

/**
 * Puts sections in the order they were entered in the content database, by primary key.
 */
class SectionComparator implements Comparator<Section> {

    @Override
    public int compare(Section lhs, Section rhs) {
        return lhs.getPk().compareTo(rhs.getPk());
    }
}
