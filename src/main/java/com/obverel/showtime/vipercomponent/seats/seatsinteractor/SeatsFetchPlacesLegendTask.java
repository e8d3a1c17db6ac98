/*
 * Builds the seat-status legend from a setting string in the background and delivers the resulting
 * list to the callback on the main thread.
 */
package com.obverel.showtime.vipercomponent.seats.seatsinteractor;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.obverel.showtime.store.SettingStore;
import com.obverel.showtime.vipercomponent.seats.Seat;
import com.obverel.showtime.vipercomponent.seats.SeatsInteractorCallback;
import com.obverel.showtime.vipercomponent.seats.seatspresenter.model.LegendItemPresenterModel;

import java.util.ArrayList;
import java.util.List;

public class SeatsFetchPlacesLegendTask extends AsyncTask<Void, Void, List<LegendItemPresenterModel>> {

    private SettingStore settingStore;
    private SeatsInteractorCallback callback;

    /* package */
    SeatsFetchPlacesLegendTask(SettingStore settingStore,
                               SeatsInteractorCallback callback) {
        this.settingStore = settingStore;
        this.callback = callback;
    }

    @Override
    protected List<LegendItemPresenterModel> doInBackground(Void... voids) {
        List<LegendItemPresenterModel> legendItems = new ArrayList<>();

        String legend = settingStore.getValue(SettingStore.Key.SEAT_STATUS_LEGEND, String.class);

        // A missing or empty setting yields an empty list.
        if (!TextUtils.isEmpty(legend)) {
            legend = legend.trim();
            // Characters map to statuses by position, so the first character goes to the first
            // Seat.Status constant. Characters beyond the status count are ignored, and a shorter
            // string covers only the leading statuses.
            int statusSize = Seat.Status.values().length;

            if (legend.length() < statusSize) {
                statusSize = legend.length();
            }

            for (int index = 0; index < statusSize; index++) {
                String positionSign = "";
                positionSign += legend.charAt(index);
                Seat.Status status = Seat.Status.values()[index];
                // Only the character '1' sets the flag to true. For example, with three statuses
                // the string "10" gives the first status true and the second false, and the third
                // gets no entry.
                LegendItemPresenterModel legendItem = new LegendItemPresenterModel(status, "1".equals(positionSign));
                legendItems.add(legendItem);
            }
        }

        return legendItems;
    }

    @Override
    protected void onPostExecute(List<LegendItemPresenterModel> legendItems) {
        callback.onFetchPlacesLegendFinished(legendItems);
    }
}
