/*
 * Filters with MostRecentSortItemStrategy.isPast and then sorts the rest with its compare, both at
 * the same instant. Because past items are gone, the order reduces to upcoming items by their next
 * date, then items without a date.
 */
package com.obverel.showtime.common.sort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Keeps only the unfinished items (those not past: with a date still to come, or without a date)
 * in the {@link MostRecentSortItemStrategy} order: soonest next date first, undated items last.
 */
public class MostRecentAndUnfinishedSortItemStrategy<T extends SortableItem> implements SortItemStrategy<T> {

    @Override
    public List<T> sort(List<T> items) {
        // One instant serves both filter and sort, so an item cannot pass the filter and then be
        // ordered as past.
        Date now = new Date();
        List<T> result = new ArrayList<>();
        for (T item : items) {
            if (!MostRecentSortItemStrategy.isPast(item, now)) {
                result.add(item);
            }
        }
        // Sorts the new list only, so the caller's list keeps its order and content.
        Collections.sort(result, (first, second) -> MostRecentSortItemStrategy.compare(first, second, now));
        return result;
    }
}
