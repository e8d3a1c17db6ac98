/*
 * Starts the place-groups flow in two steps. It loads the item in the background, then reports it
 * to the callback on the main thread together with the date. Next it asks the booking manager for
 * that item's place groups on that date and hands the answer to SeatsFetchPlaceGroupItemsTask for
 * conversion.
 */
package com.obverel.showtime.vipercomponent.seats.seatsinteractor;

import android.os.AsyncTask;

import com.obverel.juice.model.Item;
import com.obverel.juice.model.PlaceGroup;
import com.obverel.juice.service.booking.BookingManager;
import com.obverel.juice.service.booking.SimpleBookingManagerCallback;
import com.obverel.showtime.vipercomponent.seats.SeatsInteractorCallback;

import java.util.Date;

public class SeatsFetchPlaceGroupsTask extends AsyncTask<Void, Void, Item> {

    private SeatsInteractorCallback callback;
    private BookingManager bookingManager;
    private int itemId;
    private Date date;

    /* package */
    SeatsFetchPlaceGroupsTask(int itemId,
                              Date date,
                              BookingManager bookingManager,
                              SeatsInteractorCallback callback) {
        this.itemId = itemId;
        this.date = date;
        this.bookingManager = bookingManager;
        this.callback = callback;
    }

    @Override
    protected Item doInBackground(Void... params) {
        return Item.PIVOT.queryForId(itemId);
    }

    @Override
    protected void onPostExecute(final Item item) {
        // The item is reported before the booking request is made, even when the lookup returned
        // null, and a null item is still passed on to getPlaceGroups.
        callback.onFetchItemFinished(item, date);

        bookingManager.getPlaceGroups(item, date, new SimpleBookingManagerCallback() {
            @Override
            public void onGetPlaceGroupsFinished(PlaceGroup[] placeGroups, BookingManager.ResultCode resultCode, String errorMessage) {
                new SeatsFetchPlaceGroupItemsTask(placeGroups, resultCode, errorMessage, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
    }
}
