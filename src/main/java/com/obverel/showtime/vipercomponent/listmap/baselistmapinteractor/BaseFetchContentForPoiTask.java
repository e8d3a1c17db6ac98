/*
 * Runs off the main thread to build the list map content for a single place, then hands the result
 * to the callback on the main thread. doInBackground looks up the place by id within the
 * application, wraps it in one card group, and looks up the title of the first item of
 * getMapType's type. A query failing with IllegalStateException becomes the error of the result,
 * with a null model.
 */
package com.obverel.showtime.vipercomponent.listmap.baselistmapinteractor;

import android.os.AsyncTask;

import com.obverel.juice.model.Application;
import com.obverel.juice.model.Item;
import com.obverel.juice.model.Poi;
import com.obverel.showtime.common.interactor.FetchContentResult;
import com.obverel.showtime.vipercomponent.listmap.ListMapInteractorCallback;
import com.obverel.showtime.vipercomponent.listmap.listmappresenter.model.ListMapCardGroupPresenterModel;
import com.obverel.showtime.vipercomponent.listmap.listmappresenter.model.ListMapCardPresenterModel;
import com.obverel.showtime.vipercomponent.listmap.listmappresenter.model.ListMapPoiPresenterModel;
import com.obverel.showtime.vipercomponent.listmap.listmappresenter.model.ListMapPresenterModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the content of a list map that shows one place of the application (the modal list
 * map): the title of the list map item of the subclass's type and one card group holding that
 * place and no cards. A place that does not exist gives an empty group.
 */
public abstract class BaseFetchContentForPoiTask extends AsyncTask<Void, Void, FetchContentResult<ListMapPresenterModel>> {

    private int poiId;
    private Application application;
    private ListMapInteractorCallback callback;

    protected BaseFetchContentForPoiTask(int poiId, Application application, ListMapInteractorCallback callback) {
        this.poiId = poiId;
        this.application = application;
        this.callback = callback;
    }

    /**
     * @return the item type of the list map whose title is shown
     */
    protected abstract int getMapType();

    /**
     * Only an IllegalStateException (a failed query) is handed back as the error of the result.
     */
    @Override
    protected FetchContentResult<ListMapPresenterModel> doInBackground(Void... params) {
        // When the block ends normally or with an IllegalStateException, exactly one of these is
        // non-null in the returned result.
        ListMapPresenterModel model = null;
        IllegalStateException error = null;
        try {
            List<ListMapCardGroupPresenterModel> groups = new ArrayList<>();
            // The group has id 0, an empty title and an empty card list. createPoiList runs before
            // getTitle, so a failing place query skips the title query.
            groups.add(new ListMapCardGroupPresenterModel(0, "", new ArrayList<ListMapCardPresenterModel>(), createPoiList()));
            model = new ListMapPresenterModel(getTitle(), groups);
        } catch (IllegalStateException e) {
            // Other runtime exceptions are not caught and propagate out of doInBackground.
            error = e;
        }
        return new FetchContentResult<>(model, error);
    }

    @Override
    protected void onPostExecute(FetchContentResult<ListMapPresenterModel> result) {
        // AsyncTask calls this on the main thread, so the callback may touch views.
        callback.onFetchContentFinished(result);
    }

    private String getTitle() {
        // An example item with only the type set, so the first item of that type is taken.
        Item item = new Item();
        item.setType(getMapType());
        Item mapItem = item.queryFirstByExample();
        return mapItem == null ? "" : mapItem.getTranslatedTitle();
    }

    private List<ListMapPoiPresenterModel> createPoiList() {
        Poi example = new Poi();
        // Matching on both key and application means a place of another application is not found
        // and gives an empty list.
        example.setPk(poiId);
        example.setApplication(application);
        Poi poi = example.queryFirstByExample();

        List<ListMapPoiPresenterModel> list = new ArrayList<>();
        if (poi != null) {
            list.add(new ListMapPoiPresenterModel(poi.getPk(),
                    poi.getCode(),
                    poi.getTranslatedTitle(),
                    poi.getTranslatedSubtitle(),
                    poi.getLatitude(),
                    poi.getLongitude()));
        }
        return list;
    }
}
