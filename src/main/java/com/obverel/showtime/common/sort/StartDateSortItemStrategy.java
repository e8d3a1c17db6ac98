/*
 * Sorts a copy of the list with a comparator on each item's earliest date. Undated items map to
 * null, and nullsLast places them after every dated item.
 */
package com.obverel.showtime.common.sort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Orders the items by their first date, earliest first, whether past or not. Items without a date
 * come last, in their given order.
 */
public class StartDateSortItemStrategy<T extends SortableItem> implements SortItemStrategy<T> {

    @Override
    public List<T> sort(List<T> items) {
        List<T> result = new ArrayList<>(items);
        // Collections.sort is stable, so items with equal start dates, and all undated items, keep
        // their given order.
        Collections.sort(result, Comparator.comparing(StartDateSortItemStrategy::getStartDate,
                Comparator.nullsLast(Comparator.naturalOrder())));
        return result;
    }

    /**
     * @return the earliest date of the item, null when it has none
     */
    static Date getStartDate(SortableItem item) {
        List<Date> dates = item.getDates();
        // A list holding only null dates also gives null below, so such an item sorts as undated.
        if (dates == null || dates.isEmpty()) {
            return null;
        }
        Date start = null;
        for (Date date : dates) {
            if (date != null && (start == null || date.before(start))) {
                start = date;
            }
        }
        return start;
    }
}
