/*
 * Supplies the data the sort strategies read: a list of dates and an optional sponsored flag.
 */
package com.obverel.showtime.common.sort;

import java.util.Date;
import java.util.List;

/**
 * A card model that the {@link SortItemStrategy} implementations can order: by its dates, and
 * for the sponsored strategy by its sponsored flag.
 */
public interface SortableItem {

    /**
     * @return the dates of the item, in any order; null or empty when it has none
     */
    List<Date> getDates();

    /**
     * @return true for an item that is shown before the others while it is not past
     */
    default boolean isSponsored() {
        // False by default, so an item is sponsored only when its class overrides this.
        return false;
    }
}
