/*
 * Contract that ties stored alarms to PendingIntent request codes. saveSeasonAlarm returns the
 * code to schedule with, and getSeasonAlarmTimestamp and deleteSeasonAlarm return the same code,
 * so a caller can build the matching PendingIntent again.
 */
package com.obverel.juice.store;

import com.obverel.juice.model.Booking;
import com.obverel.juice.model.Item;

import java.util.List;

/**
 * Keeps the season ticket of the logged-in customer: the season item, its bookings and the
 * alarms set for the booked shows.
 */
public interface SeasonStore {

    Item loadSeasonItem();

    List<Booking> loadSeasonBookings();

    List<SeasonAlarm> loadSeasonAlarms();

    boolean contains(SeasonAlarm seasonAlarm);

    void saveSeasonItem(Item item);

    void saveSeasonBookings(List<Booking> bookings);

    /**
     * The request code the alarm was saved with, or 0 when it is not stored.
     */
    int getSeasonAlarmTimestamp(SeasonAlarm seasonAlarm);

    /**
     * @return the request code of the alarm's PendingIntent
     */
    int saveSeasonAlarm(SeasonAlarm seasonAlarm);

    /**
     * @return the request code the alarm was saved with
     */
    int deleteSeasonAlarm(SeasonAlarm seasonAlarm);

    /**
     * Forgets the season item and the bookings.
     */
    void clear();
}
