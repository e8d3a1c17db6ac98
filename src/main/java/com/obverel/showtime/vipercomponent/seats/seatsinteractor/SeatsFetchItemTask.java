/*
 * Loads one item by primary key off the main thread and passes it to the callback with a null
 * date.
 */
package com.obverel.showtime.vipercomponent.seats.seatsinteractor;

import android.os.AsyncTask;

import com.obverel.juice.model.Item;
import com.obverel.showtime.vipercomponent.seats.SeatsInteractorCallback;

public class SeatsFetchItemTask extends AsyncTask<Integer, Void, Item> {

    private SeatsInteractorCallback callback;

    /* package */
    SeatsFetchItemTask(SeatsInteractorCallback callback) {
        this.callback = callback;
    }

    @Override
    protected Item doInBackground(Integer... integers) {
        // Only the first argument is read, so the task must be executed with at least one item pk.
        return Item.PIVOT.queryForId(integers[0]);
    }

    @Override
    protected void onPostExecute(Item item) {
        callback.onFetchItemFinished(item, null);
    }
}
