/*
 * An immutable card built once in the constructor. The constructor copies the given dates into a
 * new list, drops null entries and sorts them in ascending order. That one sorted list backs both
 * getDatesSorted and the SortableItem getDates. Every other field is kept exactly as passed, the
 * images list included.
 */
package com.obverel.showtime.vipercomponent.season.seasonpresenter.model;

import com.obverel.juice.model.Image;
import com.obverel.showtime.common.sort.SortableItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * One season card: a show (an item with all its dates, or one rerun with its date) that is booked
 * with the season ticket or can be booked with it.
 */
public class SeasonCardPresenterModel implements SortableItem {

    private final String id;
    /**
     * The booking type of a booked card; null for a bookable card.
     */
    private final Integer bookingType;
    private final String groupName;
    private final String title;
    private final String subtitle;
    /**
     * A new list that belongs to this card and is never null; the getters hand out this same list,
     * not a copy, so callers should not change it.
     */
    private final List<Date> datesSorted;
    private final long secDuration;
    private final List<Image> images;

    /**
     * The order number of the show is given by the callers but not used: the cards are ordered by
     * their dates.
     */
    public SeasonCardPresenterModel(String id, double orderNum, Integer bookingType, String groupName,
                                    String title, String subtitle, List<Date> dates, long secDuration,
                                    List<Image> images) {
        this.id = id;
        this.bookingType = bookingType;
        this.groupName = groupName;
        this.title = title;
        this.subtitle = subtitle;
        // Example: dates given as [d3, null, d1] become [d1, d3], and a null list becomes an empty
        // one.
        List<Date> sorted = new ArrayList<>();
        if (dates != null) {
            for (Date date : dates) {
                if (date != null) {
                    sorted.add(date);
                }
            }
        }
        // Uses Date's natural order, earliest first; duplicate dates are kept.
        Collections.sort(sorted);
        this.datesSorted = sorted;
        this.secDuration = secDuration;
        // Stored as given, possibly null, and not copied.
        this.images = images;
    }

    public String getId() {
        return id;
    }

    public Integer getBookingType() {
        return bookingType;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * The dates from the earliest to the latest; empty, never null, for a card without dates.
     */
    public List<Date> getDatesSorted() {
        return datesSorted;
    }

    @Override
    public List<Date> getDates() {
        // Returns the very same list as getDatesSorted.
        return datesSorted;
    }

    /**
     * The duration of the show in seconds; 0 when unknown.
     */
    public long getSecDuration() {
        return secDuration;
    }

    public List<Image> getImages() {
        return images;
    }
}
