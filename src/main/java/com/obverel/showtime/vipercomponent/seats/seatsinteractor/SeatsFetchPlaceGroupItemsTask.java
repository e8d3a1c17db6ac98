/*
 * Turns the place groups returned by a booking request into a sorted presenter model, pairing each
 * group with its locally stored item, and delivers it to the callback on the main thread. It is
 * started by SeatsFetchPlaceGroupsTask once the booking manager answers, and passes that answer's
 * result code and error message through unchanged.
 */
package com.obverel.showtime.vipercomponent.seats.seatsinteractor;

import android.os.AsyncTask;

import com.obverel.juice.model.Item;
import com.obverel.juice.model.PlaceGroup;
import com.obverel.juice.service.booking.BookingManager;
import com.obverel.showtime.common.util.Items;
import com.obverel.showtime.vipercomponent.seats.SeatsInteractorCallback;
import com.obverel.showtime.vipercomponent.seats.seatspresenter.model.PlaceGroupItemComparator;
import com.obverel.showtime.vipercomponent.seats.seatspresenter.model.PlaceGroupItemPresenterModel;
import com.obverel.showtime.vipercomponent.seats.seatspresenter.model.PlaceGroupsPresenterModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SeatsFetchPlaceGroupItemsTask extends AsyncTask<Void, Void, PlaceGroupsPresenterModel> {

    private SeatsInteractorCallback callback;
    private PlaceGroup[] placeGroups;
    private BookingManager.ResultCode resultCode;
    private String errorMessage;

    /* package */
    SeatsFetchPlaceGroupItemsTask(PlaceGroup[] placeGroups,
                                  BookingManager.ResultCode resultCode,
                                  String errorMessage,
                                  SeatsInteractorCallback callback) {
        this.placeGroups = placeGroups;
        this.resultCode = resultCode;
        this.errorMessage = errorMessage;
        this.callback = callback;
    }

    @Override
    protected PlaceGroupsPresenterModel doInBackground(Void... voids) {
        List<PlaceGroupItemPresenterModel> placeGroupModels = new ArrayList<>();
        // A null or empty array still produces a model with an empty list, so the callback
        // receives the result code and error message in every case.
        if (placeGroups != null && placeGroups.length > 0) {
            Item item;
            String modelId;
            String itemTitle;
            PlaceGroupItemPresenterModel placeGroupModel;
            for (PlaceGroup placeGroup : placeGroups) {
                item = Item.PIVOT.queryForId(placeGroup.getItemPk());
                itemTitle = placeGroup.getTitle();

                // A group is dropped only when it has neither a stored item nor a title, because
                // one of the two is needed to build the model id.
                if (item != null || itemTitle != null) {
                    // The item's pk is preferred for the id, and the group title is used only when
                    // the item lookup returned null.
                    modelId = item == null ? Items.createModelId(PlaceGroup.class, itemTitle) :
                              Items.createModelId(PlaceGroup.class, item.getPk().intValue());
                    placeGroupModel =
                            new PlaceGroupItemPresenterModel(modelId, placeGroup, item);
                    placeGroupModels.add(placeGroupModel);
                }
            }
        }

        // PlaceGroupItemComparator decides the display order, and an empty list is left as it is.
        Collections.sort(placeGroupModels, new PlaceGroupItemComparator());

        return new PlaceGroupsPresenterModel(placeGroupModels, resultCode, errorMessage);
    }

    @Override
    protected void onPostExecute(PlaceGroupsPresenterModel presenterModel) {
        callback.onFetchPlaceGroupsFinished(presenterModel);
    }
}
