/*
 * Maps a set of card ids back to the stored season bookings they stand for. doInBackground runs on
 * a worker thread: it indexes every stored booking by card id, then walks the requested ids in
 * order. onPostExecute passes the resulting list to the callback on the main thread.
 */
package com.obverel.showtime.vipercomponent.season.seasoninteractor;

import android.os.AsyncTask;

import com.obverel.juice.model.Booking;
import com.obverel.juice.model.Item;
import com.obverel.juice.model.Rerun;
import com.obverel.juice.store.SeasonStore;
import com.obverel.showtime.common.util.Items;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class LoadBookingsTask extends AsyncTask<String[], Void, List<Booking>> {

    interface Callback {
        void onLoadBookingsTask(List<Booking> result);
    }

    private Callback mCallback;

    private SeasonStore mSeasonStore;

    LoadBookingsTask(SeasonStore seasonStore, Callback callback) {
        mSeasonStore = seasonStore;
        mCallback = callback;
    }

    @Override
    protected List<Booking> doInBackground(String[]... params) {
        String[] modelIds = params[0];

        List<Booking> list = new ArrayList<>();

        List<Booking> bookings = mSeasonStore.loadSeasonBookings();

        // The key is built from the item when the booking has one, and from the rerun otherwise.
        // Bookings with neither are left out, and a later booking with the same key replaces an
        // earlier one.
        Map<String, Booking> cardMap = new HashMap<>();
        for (Booking booking : bookings) {
            Rerun rerun = booking.getRerun();
            Item item = booking.getItem();
            if (item != null) {
                cardMap.put(Items.createModelId(Item.class, item.getPk()), booking);
            } else if (rerun != null) {
                cardMap.put(Items.createModelId(Rerun.class, rerun.getPk()), booking);
            }
        }

        // Ids with no booking are skipped. Ids {a, b, c} with bookings only for a and c give [a,
        // c], and ids that match nothing give an empty list.
        for (String modelId : modelIds) {
            if (cardMap.containsKey(modelId)) {
                list.add(cardMap.get(modelId));
            }
        }

        return list;
    }

    @Override
    protected void onPostExecute(List<Booking> result) {
        mCallback.onLoadBookingsTask(result);
    }
}
