package com.obverel.showtime.vipercomponent.listmap.poilistmapinteractor;

import android.os.AsyncTask;

import com.obverel.juice.model.Application;
import com.obverel.juice.model.Item;
import com.obverel.juice.model.Poi;
import com.obverel.showtime.common.interactor.FetchContentResult;
import com.obverel.showtime.common.util.Items;
import com.obverel.showtime.vipercomponent.listmap.ListMapInteractorCallback;
import com.obverel.showtime.vipercomponent.listmap.listmappresenter.model.ListMapCardGroupPresenterModel;
import com.obverel.showtime.vipercomponent.listmap.listmappresenter.model.ListMapCardPresenterModel;
import com.obverel.showtime.vipercomponent.listmap.listmappresenter.model.ListMapPoiPresenterModel;
import com.obverel.showtime.vipercomponent.listmap.listmappresenter.model.ListMapPresenterModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Async task class for fetching list map content that is based on the poi datasource.
 */
public class PoiListMapFetchContentTask extends AsyncTask<Void, Void,
        FetchContentResult<ListMapPresenterModel>> {

    private Application application;
    private ListMapInteractorCallback callback;

    /**
     * Constructor.
     *
     * @param callback   The async task callback
     * @param application The application
     */
    PoiListMapFetchContentTask(Application application, ListMapInteractorCallback callback) {
        this.application = application;
        this.callback = callback;
    }

    /**
     * Runs off the main thread. Only IllegalStateException is caught and handed back in the
     * result, so any other runtime exception escapes the task instead of reaching the callback.
     */
    @Override
    protected FetchContentResult<ListMapPresenterModel> doInBackground(Void... params) {
        // The result carries either a model or an error. The model stays null whenever building it
        // threw.
        ListMapPresenterModel model = null;
        IllegalStateException error = null;
        try {
            List<ListMapCardGroupPresenterModel> groups = new ArrayList<>();

            // The POI source always produces exactly one card group, holding every POI.
            groups.add(createCardGroupPresenterModel());

            model = new ListMapPresenterModel(getTitle(), groups);
        } catch (IllegalStateException e) {
            error = e;
        }
        return new FetchContentResult<>(model, error);
    }

    /**
     * AsyncTask calls this on the main thread, so the callback can touch views directly.
     */
    @Override
    protected void onPostExecute(FetchContentResult<ListMapPresenterModel> result) {
        callback.onFetchContentFinished(result);
    }

    /**
     * Reads the title from the first item whose type marks the list map screen.
     */
    private String getTitle() {
        Item item = new Item();
        // item type of the list map screen
        item.setType(1020);
        Item listMap = item.queryFirstByExample();
        // When no such item exists, the title falls back to an empty string rather than null.
        return (listMap == null) ? "" : listMap.getTranslatedTitle();
    }

    /**
     * Creates a card group presenter model from all poi items.
     *
     * @return A card group presenter model.
     */
    private ListMapCardGroupPresenterModel createCardGroupPresenterModel() {
        // One fetched list feeds both the map pins and the cards, so pin i and card i describe the
        // same POI.
        List<Poi> items = getPoiItems();
        List<ListMapPoiPresenterModel> poiList = createPoiList(items);
        List<ListMapCardPresenterModel> itemList = createItemList(items);

        // The single group uses id 0 and an empty title.
        return new ListMapCardGroupPresenterModel(0, "", itemList, poiList);
    }

    /**
     * Fetches all poi items ordered by pk.
     *
     * @return A list of poi items.
     */
    private List<Poi> getPoiItems() {
        Poi item = new Poi();
        item.setApplication(application);
        List<Poi> items = item.queryByExample();
        if (items != null) {
            // Sorting by pk in ascending order gives a stable display order. For example, pks 7,
            // 2, 5 come out as 2, 5, 7.
            Collections.sort(items, (poi, poi2) -> poi.getPk().compareTo(poi2.getPk()));
        }

        return items;
    }

    /**
     * Creates a list of item presenter models.
     *
     * @param itemList List of item models.
     * @return List of item presenter models.
     */
    private List<ListMapCardPresenterModel> createItemList(List<Poi> itemList) {
        List<ListMapCardPresenterModel> list = new ArrayList<>();
        for (Poi item : itemList) {
            list.add(createItemModel(item));
        }
        return list;
    }

    /**
     * Creates an item presenter model .
     *
     * @param item Poi.
     * @return An item presenter model.
     */
    private ListMapCardPresenterModel createItemModel(Poi item) {
        // The model id is built from the Poi class and the pk's int value, so the same POI always
        // gets the same id.
        return new ListMapCardPresenterModel(
                Items.createModelId(Poi.class, item.getPk().intValue()),
                0,
                0,
                item.getPk(),
                0d,
                item.getTranslatedTitle(),
                item.getTranslatedSubtitle(),
                null,
                null,
                item.getImages());
    }

    /**
     * Creates a list of Poi presenter models.
     *
     * @param items List of Poi models.
     * @return List of Poi presenter models.
     */
    private List<ListMapPoiPresenterModel> createPoiList(List<Poi> items) {
        List<ListMapPoiPresenterModel> list = new ArrayList<>();
        for (Poi item : items) {
            list.add(createPoiModel(item));
        }
        return list;
    }

    /**
     * Creates a Poi presenter model.
     *
     * @param item Poi
     * @return A Poi presenter model.
     */
    private ListMapPoiPresenterModel createPoiModel(Poi item) {
        // The pk, code and coordinates are copied as the Poi returns them, with no filtering for
        // missing positions.
        return new ListMapPoiPresenterModel(item.getPk(),
                item.getCode(),
                item.getTranslatedTitle(),
                item.getTranslatedSubtitle(),
                item.getLatitude(),
                item.getLongitude());
    }
}
