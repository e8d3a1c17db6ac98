/*
 * Runs the advertising load in a background task. It reads the advertising list from the content
 * store, keeps the entries that have an image, and reads the tick from the settings. The wrapped
 * model or error then goes back to the callback on the main thread.
 */
package com.obverel.showtime.vipercomponent.advertising.advertisinginteractor;

import android.os.AsyncTask;

import com.obverel.juice.model.Advertising;
import com.obverel.juice.store.ContentStore;
import com.obverel.juice.store.StoreLoadingException;
import com.obverel.showtime.common.interactor.FetchContentResult;
import com.obverel.showtime.store.SettingStore;
import com.obverel.showtime.vipercomponent.advertising.AdvertisingInteractor;
import com.obverel.showtime.vipercomponent.advertising.AdvertisingInteractorCallback;
import com.obverel.showtime.vipercomponent.advertising.advertisingpresenter.model.AdvertisingPresenterModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the advertisings of the application, in order: the banner image and the page of each;
 * the tick is the "advertisingTickSecs" setting. Advertisings without an image are left out.
 */
public class AdvertisingInteractorImpl implements AdvertisingInteractor {

    /**
     * Seconds an advertising stays in the banner when the setting is missing.
     */
    private static final int DEFAULT_TICK_SECS = 10;

    private final ContentStore mContentStore;
    private final SettingStore mSettingStore;

    public AdvertisingInteractorImpl(ContentStore contentStore, SettingStore settingStore) {
        mContentStore = contentStore;
        mSettingStore = settingStore;
    }

    @Override
    public void fetchContent(final AdvertisingInteractorCallback callback) {
        // The serial executor runs this fetch one at a time, after any task queued on it before.
        new AsyncTask<Void, Void, FetchContentResult<AdvertisingPresenterModel>>() {
            @Override
            protected FetchContentResult<AdvertisingPresenterModel> doInBackground(Void... voids) {
                return fetchContent();
            }

            @Override
            protected void onPostExecute(FetchContentResult<AdvertisingPresenterModel> result) {
                callback.onFetchContentFinished(result);
            }
        }.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    /**
     * Protected and synchronous, so the load can be run directly without the background task.
     */
    protected FetchContentResult<AdvertisingPresenterModel> fetchContent() {
        List<AdvertisingPresenterModel.Item> items = new ArrayList<>();
        try {
            for (Advertising advertising : mContentStore.loadAdvertisingList()) {
                // Entries whose image URL is null or empty are skipped. The page URL of a kept
                // entry is not checked and may be null.
                if (advertising.getImageUrl() != null && !advertising.getImageUrl().isEmpty()) {
                    items.add(new AdvertisingPresenterModel.Item(advertising.getImageUrl(), advertising.getUrl()));
                }
            }
        } catch (StoreLoadingException e) {
            // A store failure aborts the whole load, so no partial list is ever returned.
            return new FetchContentResult<>(null, e);
        }
        Integer tickSecs = mSettingStore.getValue(SettingStore.Key.ADVERTISING_TICK_SECS, Integer.class);
        // A missing, zero or negative setting falls back to the default; e.g. a stored 5 gives 5,
        // while a stored 0 gives 10.
        return new FetchContentResult<>(new AdvertisingPresenterModel(items,
                tickSecs != null && tickSecs > 0 ? tickSecs : DEFAULT_TICK_SECS), null);
    }
}
