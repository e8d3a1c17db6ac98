/*
 * Declares the asynchronous booking operations. Each method returns at once and reports success or
 * failure through the matching callback method, together with a ResultCode.
 */
package com.obverel.juice.service.booking;

import com.obverel.juice.model.Booking;
import com.obverel.juice.model.Item;
import com.obverel.juice.model.PlaceGroup;

import java.util.Date;

/**
 * Bookings of the current customer and the seat plans (place groups and their places) of a show.
 * Results arrive through a BookingManagerCallback.
 */
public interface BookingManager {

    /**
     * OK is the only success value. The PROVIDER_ codes come from the ticketing provider behind
     * the server.
     */
    enum ResultCode {
        OK,
        /**
         * BookingManagerImpl reports this before sending any request when the device is offline.
         */
        NETWORK_NOT_AVAILABLE,
        USER_NOT_VALIDATED,
        USER_NOT_ENABLED,
        BOOKING_SOLD_OUT,
        PROVIDER_SESSION_INVALID,
        PROVIDER_SESSION_ACTIVE,
        PROVIDER_PLACES_NOT_AVAILABLE,
        PROVIDER_CUSTOMER_NOT_REGISTERED,
        /**
         * GENERIC_ERROR is a code the server sent. DEFAULT_ERROR covers every server code that has
         * no mapping.
         */
        GENERIC_ERROR,
        DEFAULT_ERROR,
    }

    /**
     * Books for the current customer; the places taken travel in the booking's "places" metadata.
     */
    void insertBooking(Booking booking, BookingManagerCallback callback);

    /**
     * Fetches the areas of the show of the item on the date.
     */
    void getPlaceGroups(Item item, Date date, BookingManagerCallback callback);

    /**
     * Fetches the places of an area with their state.
     */
    void getPlaces(PlaceGroup placeGroup, BookingManagerCallback callback);
}
