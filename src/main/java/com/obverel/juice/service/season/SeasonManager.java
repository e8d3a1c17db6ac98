/*
 * Declares the asynchronous season-ticket operations, the result codes their callbacks receive and
 * the type strings season alarms are stored under. The fetch calls fill a local cache, and clear
 * empties it along with the scheduled alarms.
 */
package com.obverel.juice.service.season;

import com.obverel.juice.model.Booking;
import com.obverel.juice.model.Item;
import com.obverel.juice.model.Rerun;

import java.util.List;

/**
 * The customer's season ticket: the season item, the shows booked with it and the ones still
 * bookable. Results arrive through a SeasonManagerCallback.
 */
public interface SeasonManager {

    /**
     * OK is the only success value.
     */
    enum ResultCode {
        OK,
        /**
         * Set locally, before any request, when the device is offline.
         */
        NETWORK_NOT_AVAILABLE,
        USER_NOT_VALIDATED,
        USER_NOT_ENABLED,
        DUPLICATED_BOOKING_FOR_ITEM,
        DUPLICATED_BOOKING_FOR_RERUN,
        BOOKING_ITEM_AND_RERUN_MISSING,
        BOOKING_TYPE_INVALID,
        GENERIC_ERROR,
        DEFAULT_ERROR,
    }

    /**
     * The types a season alarm is stored under: the full class name of the booked content.
     */
    interface SeasonEntryType {
        /**
         * Class.getName gives the fully qualified name, so renaming or moving Item or Rerun
         * changes this string, and values stored earlier would no longer equal it.
         */
        String ITEM = Item.class.getName();
        String RERUN = Rerun.class.getName();
    }

    /**
     * Fetches the customer's season order and caches its item.
     */
    void fetchAndCacheSeasonItem(SeasonManagerCallback callback);

    /**
     * Fetches the customer's season bookings, caches them and schedules an alarm before each show.
     */
    void fetchAndCacheSeasonBookings(SeasonManagerCallback callback);

    /**
     * Fetches the items and reruns the customer can still book, as one mixed array.
     */
    void fetchBookableCards(SeasonManagerCallback callback);

    /**
     * Books one item with the season ticket; the outcome arrives in
     * onInsertSeasonBookingItemFinished.
     */
    void insertSeasonBookingItem(Item item, SeasonManagerCallback callback);

    /**
     * Books one rerun with the season ticket; the outcome arrives in
     * onInsertSeasonBookingRerunFinished.
     */
    void insertSeasonBookingRerun(Rerun rerun, SeasonManagerCallback callback);

    /**
     * The whole list is reported once, through onDeleteBookingsFinished.
     */
    void deleteSeasonBookings(List<Booking> bookings, SeasonManagerCallback callback);

    /**
     * Cancels every season alarm and empties the season cache.
     */
    void clear();
}
