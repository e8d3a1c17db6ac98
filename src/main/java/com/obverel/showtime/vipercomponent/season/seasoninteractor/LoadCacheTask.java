/*
 * Builds the season screen model from locally stored data on a worker thread and delivers it to a
 * callback on the main thread. doInBackground reads the stored season item and returns a model
 * marked absent when there is none. Otherwise it turns each stored booking into a card through
 * createCardPresenterModel, which loads the full item from the content store. Cards that cannot be
 * built are dropped, so the card list may be shorter than the bookings list, or empty.
 */
package com.obverel.showtime.vipercomponent.season.seasoninteractor;

import android.os.AsyncTask;

import com.obverel.juice.model.Booking;
import com.obverel.juice.model.Item;
import com.obverel.juice.model.Rerun;
import com.obverel.juice.store.ContentStore;
import com.obverel.juice.store.SeasonStore;
import com.obverel.juice.store.StoreLoadingException;
import com.obverel.juice.store.descriptor.LoadItemDescriptor;
import com.obverel.juice.util.Log;
import com.obverel.showtime.common.util.Dates;
import com.obverel.showtime.common.util.Items;
import com.obverel.showtime.vipercomponent.season.seasonpresenter.model.SeasonCardPresenterModel;
import com.obverel.showtime.vipercomponent.season.seasonpresenter.model.SeasonPresenterModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

class LoadCacheTask extends AsyncTask<Void, Void, SeasonPresenterModel> {

    interface Callback {
        void onLoadCacheFinished(SeasonPresenterModel model);
    }

    private Callback mCallback;

    private ContentStore mContentStore;

    private SeasonStore mSeasonStore;

    LoadCacheTask(ContentStore contentStore, SeasonStore seasonStore, Callback callback) {
        mContentStore = contentStore;
        mSeasonStore = seasonStore;
        mCallback = callback;
    }

    @Override
    protected SeasonPresenterModel doInBackground(Void... params) {
        Item item = mSeasonStore.loadSeasonItem();
        if (item == null) {
            // With no season item, the model gets an absent flag and null title, subtitle and
            // cards.
            return new SeasonPresenterModel(false, null, null, null);
        }

        List<Booking> bookings = mSeasonStore.loadSeasonBookings();
        List<SeasonCardPresenterModel> cards = new ArrayList<>();
        // A null bookings list still gives a present season, with an empty card list.
        if (bookings != null) {
            for (Booking booking : bookings) {
                SeasonCardPresenterModel cardPresenterModel = createCardPresenterModel(booking);
                if (cardPresenterModel != null) {
                    cards.add(cardPresenterModel);
                }
            }
        }

        return new SeasonPresenterModel(true, item.getTranslatedTitle(), item.getTranslatedSubtitle(), cards);
    }

    @Override
    protected void onPostExecute(SeasonPresenterModel result) {
        mCallback.onLoadCacheFinished(result);
    }

    /**
     * Returns null when the booking has neither an item nor a rerun, or when the content store
     * fails to load, so the caller skips that booking.
     */
    private SeasonCardPresenterModel createCardPresenterModel(Booking booking) {
        Item item = booking.getItem();
        Rerun rerun = booking.getRerun();
        if (item == null && rerun == null) {
            return null;
        }

        try {
            List<Date> dates = new ArrayList<>();
            Item fullItem = null;
            long durationInSeconds = 0;
            // An item booking takes all of the item's dates, sorted. A rerun booking takes only
            // the rerun's own date.
            if (item != null) {
                fullItem = mContentStore.loadItemByPk(item.getPk(), LoadItemDescriptor.ALL_FIELDS);
                durationInSeconds = Items.getDurationInSeconds(fullItem);
                dates.addAll(Dates.getDatesSorted(fullItem));
            } else {
                // The rerun is refreshed before its item is read. When the rerun has no item, the
                // card falls back to order 0, empty titles, no images and no dates.
                rerun.refresh();
                Item element = rerun.getItem();
                if (element != null) {
                    fullItem = mContentStore.loadItemByPk(element.getPk(), LoadItemDescriptor.ALL_FIELDS);
                    durationInSeconds = Items.getDurationInSeconds(fullItem);
                    dates.add(rerun.getDate());
                }
            }

            // The id comes from the rerun whenever one is present, and from the loaded item
            // otherwise.
            String id = rerun != null ? Items.createModelId(Rerun.class, rerun.getPk())
                    : Items.createModelId(Item.class, fullItem.getPk());

            return new SeasonCardPresenterModel(id,
                    fullItem != null ? fullItem.getOrderNum() : 0,
                    booking.getType(),
                    Items.getGroupTitle(fullItem),
                    fullItem != null ? fullItem.getTranslatedTitle() : "",
                    fullItem != null ? fullItem.getTranslatedSubtitle() : "",
                    dates,
                    durationInSeconds,
                    fullItem != null ? fullItem.getImages() : Collections.emptyList());
        } catch (StoreLoadingException e) {
            // The error is only logged, and this card is left out instead of the whole model
            // failing.
            Log.e(LoadCacheTask.class.getSimpleName(), "Error occurred while loading item", e);
            return null;
        }
    }

}
