/*
 * BookingManagerImpl calls one of these methods once per operation. On failure the object argument
 * is null and the result code explains why.
 */
package com.obverel.juice.service.booking;

import com.obverel.juice.model.Booking;
import com.obverel.juice.model.Place;
import com.obverel.juice.model.PlaceGroup;

/**
 * Receives the outcome of each BookingManager operation with an error message that may be null.
 */
public interface BookingManagerCallback {

    /**
     * The bookings are null on any failure.
     */
    void onGetBookingsFinished(Booking[] bookings);

    /**
     * BookingManagerImpl passes a non-null booking only together with OK, and a null message on
     * success.
     */
    void onInsertBookingFinished(Booking booking, BookingManager.ResultCode resultCode, String message);

    void onUpdateBookingFinished(Booking booking, BookingManager.ResultCode resultCode, String message);

    void onDeleteBookingFinished(Booking booking, BookingManager.ResultCode resultCode, String message);

    /**
     * On success the array is a new PlaceGroup[], possibly empty; on failure it is null.
     */
    void onGetPlaceGroupsFinished(PlaceGroup[] placeGroups, BookingManager.ResultCode resultCode,
            String message);

    void onGetPlacesFinished(Place[] places, BookingManager.ResultCode resultCode, String message);
}
