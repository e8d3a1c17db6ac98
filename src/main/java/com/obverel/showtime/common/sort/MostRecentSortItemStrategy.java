/*
 * Provides the shared ordering logic: compare and isPast are package-visible so the other
 * strategies reuse them with an instant they choose. Both derive an item's next and last dates by
 * scanning getDates, skipping null entries. sort copies the list and sorts the copy, so the input
 * is untouched.
 */
package com.obverel.showtime.common.sort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Orders the items by how close they are to now: first the items with a date still to come, by
 * their next date (soonest first); then the past items, by their last date (the one that ended
 * most recently first); items without a date come last. Equal items keep their given order.
 */
public class MostRecentSortItemStrategy<T extends SortableItem> implements SortItemStrategy<T> {

    @Override
    public List<T> sort(List<T> items) {
        List<T> result = new ArrayList<>(items);
        // One instant for the whole sort keeps the comparator consistent; if now moved during
        // sorting, a date could flip from upcoming to past between comparisons.
        Date now = new Date();
        Collections.sort(result, (first, second) -> compare(first, second, now));
        return result;
    }

    /**
     * The order described above, for the given instant.
     */
    static int compare(SortableItem first, SortableItem second, Date now) {
        Date firstNext = getNextDate(first, now);
        Date secondNext = getNextDate(second, now);
        // If either item has an upcoming date, that decides: an item with one goes before an item
        // without one.
        if (firstNext != null || secondNext != null) {
            if (firstNext == null) {
                return 1;
            }
            if (secondNext == null) {
                return -1;
            }
            return firstNext.compareTo(secondNext);
        }
        Date firstLast = getLastDate(first);
        Date secondLast = getLastDate(second);
        if (firstLast == null || secondLast == null) {
            // Neither item has an upcoming date; an item with no date at all goes after one that
            // has only past dates.
            return firstLast == null ? (secondLast == null ? 0 : 1) : -1;
        }
        // Operands are reversed for latest first: past items ending on day 5 and day 10 sort as
        // the day 10 item, then the day 5 item.
        return secondLast.compareTo(firstLast);
    }

    /**
     * @return true when the item has dates and all of them are before the instant; an item without
     * a date is never past
     */
    static boolean isPast(SortableItem item, Date now) {
        // An item with any upcoming date, even alongside past ones, is not past.
        return getLastDate(item) != null && getNextDate(item, now) == null;
    }

    /**
     * @return the earliest date of the item that is not before the instant, null when none
     */
    private static Date getNextDate(SortableItem item, Date now) {
        Date next = null;
        List<Date> dates = item.getDates();
        if (dates != null) {
            for (Date date : dates) {
                // A date equal to now is not before it, so it still counts as upcoming.
                if (date != null && !date.before(now) && (next == null || date.before(next))) {
                    next = date;
                }
            }
        }
        return next;
    }

    /**
     * @return the latest date of the item, null when it has none
     */
    private static Date getLastDate(SortableItem item) {
        Date last = null;
        List<Date> dates = item.getDates();
        if (dates != null) {
            for (Date date : dates) {
                if (date != null && (last == null || date.after(last))) {
                    last = date;
                }
            }
        }
        return last;
    }
}
