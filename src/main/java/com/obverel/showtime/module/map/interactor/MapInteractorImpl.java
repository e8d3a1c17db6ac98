/*
 * Starts one background task per fetch, which reads the item and all places, sorts the places and
 * posts one model back to the callback. Nothing is cached, so each call queries again.
 */
package com.obverel.showtime.module.map.interactor;

import android.os.AsyncTask;
import android.os.Bundle;

import com.obverel.juice.model.Application;
import com.obverel.juice.model.Item;
import com.obverel.juice.model.Poi;
import com.obverel.showtime.module.map.presenter.model.MapPresenterModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads, off the main thread, the item the map is opened for (with its place) and every place of
 * the application ordered by primary key.
 */
public class MapInteractorImpl implements MapInteractor {

    private Application mApplication;

    public MapInteractorImpl(Application application) {
        mApplication = application;
    }

    @Override
    public void fetchMapData(Bundle args, MapInteractorCallback callback) {
        // A missing "itemId" reads as 0, because Bundle.getInt defaults to 0; THREAD_POOL_EXECUTOR
        // lets fetches run in parallel rather than one after another.
        new FetchMapDataTask(args.getInt("itemId"), mApplication, callback)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Static, so the task holds no reference to the interactor, only the three values it needs.
     */
    private static class FetchMapDataTask extends AsyncTask<Void, Void, MapPresenterModel> {
        private final int itemId;
        private final Application application;
        private final MapInteractorCallback callback;

        FetchMapDataTask(int itemId, Application application, MapInteractorCallback callback) {
            this.itemId = itemId;
            this.application = application;
            this.callback = callback;
        }

        @Override
        protected MapPresenterModel doInBackground(Void... params) {
            Item item = Item.PIVOT.queryForId(itemId);
            // The item holds only the key of its place until refreshed.
            if (item != null && item.getPoi() != null) {
                item.getPoi().refresh();
            }

            Poi example = new Poi();
            example.setApplication(application);
            // Copied into a new ArrayList so the sort below works on a list this task owns.
            List<Poi> poiList = new ArrayList<>(example.queryByExample());
            // Ascending by primary key, e.g. places with keys 7, 2, 5 come back as 2, 5, 7.
            Collections.sort(poiList, (poi, poi2) -> poi.getPk().compareTo(poi2.getPk()));

            return new MapPresenterModel(item, poiList);
        }

        @Override
        protected void onPostExecute(MapPresenterModel mapPresenterModel) {
            // Runs on the main thread, once per task; the model is never null, though its item may
            // be.
            callback.onFetchMapDataFinished(mapPresenterModel);
        }
    }
}
