/*
 * Binds the item-group flavour of the list map to two background tasks. The full-content fetch
 * runs ItemGroupListMapFetchContentTask with the Application, ResourceManager and callback. The
 * per-Poi fetch runs the nested BaseFetchContentForPoiTask subclass with only the Poi id and
 * Application. Both run on the shared AsyncTask thread pool and report to the same
 * ListMapInteractorCallback, while metadata, customer and chat access stay in
 * BaseListMapInteractor.
 */
package com.obverel.showtime.vipercomponent.listmap.itemgrouplistmapinteractor;

import android.os.AsyncTask;

import com.obverel.juice.model.Application;
import com.obverel.juice.service.customer.CustomerManager;
import com.obverel.juice.service.metadata.MetaData;
import com.obverel.showtime.service.chat.ChatManager;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.vipercomponent.listmap.ListMapInteractorCallback;
import com.obverel.showtime.vipercomponent.listmap.baselistmapinteractor.BaseFetchContentForPoiTask;
import com.obverel.showtime.vipercomponent.listmap.baselistmapinteractor.BaseListMapInteractor;

public class ItemGroupListMapInteractorImpl extends BaseListMapInteractor {
    private Application mApplication;
    private ResourceManager mResourceManager;

    public ItemGroupListMapInteractorImpl(
            Application application,
            MetaData metaData,
            CustomerManager customerManager,
            ChatManager chatManager,
            ResourceManager resourceManager) {
        super(metaData, customerManager, chatManager);
        mApplication = application;
        mResourceManager = resourceManager;
    }

    @Override
    public void fetchContent(ListMapInteractorCallback callback) {
        ItemGroupListMapFetchContentTask task = new ItemGroupListMapFetchContentTask(
                mApplication,
                mResourceManager,
                callback);
        // THREAD_POOL_EXECUTOR runs the task in parallel rather than queuing it behind other
        // AsyncTasks on the serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void fetchContent(int poiId, ListMapInteractorCallback callback) {
        ItemGroupListMapFetchContentForPoiTask task = new ItemGroupListMapFetchContentForPoiTask(
                poiId,
                mApplication,
                callback);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Differs from the calendar variant only in the map type returned.
     */
    private static class ItemGroupListMapFetchContentForPoiTask extends BaseFetchContentForPoiTask {
        ItemGroupListMapFetchContentForPoiTask(
                int poiId,
                Application application,
                ListMapInteractorCallback callback) {
            super(poiId, application, callback);
        }

        @Override
        protected int getMapType() {
            // 1018 is also the type ItemGroupListMapFetchContentTask queries for the map title
            // item.
            return 1018;
        }
    }
}
