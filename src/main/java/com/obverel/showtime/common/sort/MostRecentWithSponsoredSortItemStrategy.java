/*
 * Wraps MostRecentSortItemStrategy.compare with one extra key checked first: whether an item is
 * sponsored and not past. Both keys use the same instant.
 */
package com.obverel.showtime.common.sort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The {@link MostRecentSortItemStrategy} order, with the sponsored items that are not past
 * first. A past sponsored item takes its place among the others.
 */
public class MostRecentWithSponsoredSortItemStrategy<T extends SortableItem> implements SortItemStrategy<T> {

    @Override
    public List<T> sort(List<T> items) {
        List<T> result = new ArrayList<>(items);
        // One instant for all comparisons keeps the order consistent while sorting.
        Date now = new Date();
        Collections.sort(result, (first, second) -> {
            boolean firstSponsored = isShownAsSponsored(first, now);
            boolean secondSponsored = isShownAsSponsored(second, now);
            // A sponsored upcoming item precedes any other; two sponsored upcoming items fall back
            // to the date order between them.
            if (firstSponsored != secondSponsored) {
                return firstSponsored ? -1 : 1;
            }
            return MostRecentSortItemStrategy.compare(first, second, now);
        });
        return result;
    }

    private static boolean isShownAsSponsored(SortableItem item, Date now) {
        return item.isSponsored() && !MostRecentSortItemStrategy.isPast(item, now);
    }
}
