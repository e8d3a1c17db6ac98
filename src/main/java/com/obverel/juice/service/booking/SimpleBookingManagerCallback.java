/*
 * An abstract base for BookingManagerCallback. Each callback method shown here only writes a
 * verbose log line naming that method. A subclass overrides just the events it handles, and any
 * event it leaves alone still shows up in the log.
 */
package com.obverel.juice.service.booking;

import com.obverel.juice.model.Booking;
import com.obverel.juice.model.Place;
import com.obverel.juice.model.PlaceGroup;
import com.obverel.juice.util.Log;

@SuppressWarnings("UnusedDeclaration")
public abstract class SimpleBookingManagerCallback implements BookingManagerCallback {

    private static final String TAG = SimpleBookingManagerCallback.class.getSimpleName();

    @Override
    public void onGetBookingsFinished(Booking[] bookings) {
        // TAG is put in front of the method name so the message shows which class and event it
        // came from.
        Log.v(TAG, TAG + ".onGetBookingsFinished called");
    }

    @Override
    public void onInsertBookingFinished(Booking booking, BookingManager.ResultCode resultCode, String message) {
        Log.v(TAG, TAG + ".onInsertBookingFinished called");
    }

    @Override
    public void onUpdateBookingFinished(Booking booking, BookingManager.ResultCode resultCode, String message) {
        Log.v(TAG, TAG + ".onUpdateBookingFinished called");
    }

    @Override
    public void onDeleteBookingFinished(Booking booking, BookingManager.ResultCode resultCode, String message) {
        Log.v(TAG, TAG + ".onDeleteBookingFinished called");
    }

    @Override
    public void onGetPlaceGroupsFinished(PlaceGroup[] placeGroups,
                                         BookingManager.ResultCode resultCode, String message) {
        Log.v(TAG, TAG + ".onGetPlaceGroupsFinished called");
    }

    @Override
    public void onGetPlacesFinished(Place[] places,
                                    BookingManager.ResultCode resultCode, String message) {
        // As in the other methods, the places, result code and message are ignored here.
        Log.v(TAG, TAG + ".onGetPlacesFinished called");
    }
}
