/*
 * Chooses the background tasks for the list map of every place in the application, while the
 * metadata, customer and chat managers go to the base interactor. Each fetch builds a new task and
 * runs it on the shared thread pool. A fetch for the whole map and one for a single place can
 * therefore run at the same time, and their callbacks can arrive in either order.
 */
package com.obverel.showtime.vipercomponent.listmap.poilistmapinteractor;

import android.os.AsyncTask;

import com.obverel.juice.model.Application;
import com.obverel.juice.service.customer.CustomerManager;
import com.obverel.juice.service.metadata.MetaData;
import com.obverel.showtime.service.chat.ChatManager;
import com.obverel.showtime.vipercomponent.listmap.ListMapInteractorCallback;
import com.obverel.showtime.vipercomponent.listmap.baselistmapinteractor.BaseFetchContentForPoiTask;
import com.obverel.showtime.vipercomponent.listmap.baselistmapinteractor.BaseListMapInteractor;

/**
 * Interactor of the list map of all the application's places (item type 1020).
 */
public class PoiListMapInteractorImpl extends BaseListMapInteractor {
    /**
     * Handed to every task this interactor starts.
     */
    private Application mApplication;

    public PoiListMapInteractorImpl(
            Application application,
            MetaData metaData,
            CustomerManager customerManager,
            ChatManager chatManager) {
        super(metaData, customerManager, chatManager);
        mApplication = application;
    }

    @Override
    public void fetchContent(ListMapInteractorCallback callback) {
        PoiListMapFetchContentTask task = new PoiListMapFetchContentTask(mApplication, callback);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void fetchContent(int poiId, ListMapInteractorCallback callback) {
        PoiListMapFetchContentForPoiTask task = new PoiListMapFetchContentForPoiTask(
                poiId,
                mApplication,
                callback);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Static, so a running task keeps no reference to the interactor. It only tells the shared
     * base task which map type to use for the single place.
     */
    private static class PoiListMapFetchContentForPoiTask extends BaseFetchContentForPoiTask {
        PoiListMapFetchContentForPoiTask(
                int poiId,
                Application application,
                ListMapInteractorCallback callback) {
            super(poiId, application, callback);
        }

        @Override
        protected int getMapType() {
            return 1020;
        }
    }
}
