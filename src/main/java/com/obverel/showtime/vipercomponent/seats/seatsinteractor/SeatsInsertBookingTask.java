/*
 * Creates a booking for the chosen places in two steps. The item is loaded by pk in the
 * background, and then, on the main thread, a booking is built from it and sent to the booking
 * manager, whose answer goes back to the callback.
 */
package com.obverel.showtime.vipercomponent.seats.seatsinteractor;

import android.os.AsyncTask;

import com.obverel.juice.model.Booking;
import com.obverel.juice.model.Item;
import com.obverel.juice.model.Place;
import com.obverel.juice.service.booking.BookingManager;
import com.obverel.juice.service.booking.SimpleBookingManagerCallback;
import com.obverel.showtime.vipercomponent.seats.SeatsInteractorCallback;

import java.util.Date;
import java.util.List;

public class SeatsInsertBookingTask extends AsyncTask<Void, Void, Item> {

    private SeatsInteractorCallback callback;
    private BookingManager bookingManager;
    private Date date;
    private int itemPk;
    private List<Place> places;

    SeatsInsertBookingTask(int itemPk,
                           Date date,
                           List<Place> places,
                           BookingManager bookingManager,
                           SeatsInteractorCallback callback) {
        this.itemPk = itemPk;
        this.date = date;
        this.places = places;
        this.bookingManager = bookingManager;
        this.callback = callback;
    }

    @Override
    protected Item doInBackground(Void... params) {
        return Item.PIVOT.queryForId(itemPk);
    }

    @Override
    protected void onPostExecute(Item item) {
        // When the lookup returns null, no booking is attempted and no callback method is called.
        if (item != null) {
            insertBooking(item, date, places, callback);
        }
    }

    private void insertBooking(Item item,
                               Date date,
                               List<Place> places,
                               final SeatsInteractorCallback callback) {
        Booking booking = new Booking();
        // The quantity is the number of selected places, so it matches the list stored under the
        // "places" metadata key; for example, two places give a quantity of 2.
        booking.setQuantity(places.size());
        booking.setItem(item);
        booking.setItemScheduleDate(date);
        booking.setMetadataValue("places", places);

        bookingManager.insertBooking(booking, new SimpleBookingManagerCallback() {
            @Override
            public void onInsertBookingFinished(Booking booking, BookingManager.ResultCode resultCode, String errorMessage) {
                // The booking, result code and error message are forwarded unchanged.
                callback.onInsertBookingFinished(booking, resultCode, errorMessage);
            }
        });
    }
}
