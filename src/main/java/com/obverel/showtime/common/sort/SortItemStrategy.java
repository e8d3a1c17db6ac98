package com.obverel.showtime.common.sort;

import java.util.List;

/**
 * An order of card models.
 *
 * @param <T> the type of the card models
 */
public interface SortItemStrategy<T extends SortableItem> {

    /**
     * @return a new list with the items in this order; the given list is left unchanged
     */
    List<T> sort(List<T> items);
}
