/*
 * Binds the calendar flavour of the list map to two background tasks. One fetch builds the whole
 * list map content through CalendarListMapFetchContentTask; the other builds content for a single
 * Poi through the nested subclass of BaseFetchContentForPoiTask. Both hand their result to the
 * caller's ListMapInteractorCallback. The metadata, customer and chat managers are passed straight
 * to BaseListMapInteractor, and only the Application and ResourceManager stay here for the tasks.
 */
package com.obverel.showtime.vipercomponent.listmap.calendarlistmapinteractor;

import android.os.AsyncTask;

import com.obverel.juice.model.Application;
import com.obverel.juice.service.customer.CustomerManager;
import com.obverel.juice.service.metadata.MetaData;
import com.obverel.showtime.service.chat.ChatManager;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.vipercomponent.listmap.ListMapInteractorCallback;
import com.obverel.showtime.vipercomponent.listmap.baselistmapinteractor.BaseFetchContentForPoiTask;
import com.obverel.showtime.vipercomponent.listmap.baselistmapinteractor.BaseListMapInteractor;

public class CalendarListMapInteractorImpl extends BaseListMapInteractor {
    private Application mApplication;
    private ResourceManager mResourceManager;

    public CalendarListMapInteractorImpl(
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
        CalendarListMapFetchContentTask task = new CalendarListMapFetchContentTask(
                mApplication,
                mResourceManager,
                callback);
        // THREAD_POOL_EXECUTOR lets this fetch run in parallel with other AsyncTasks instead of
        // waiting on the default serial queue.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void fetchContent(int poiId, ListMapInteractorCallback callback) {
        CalendarListMapFetchContentForPoiTask task = new CalendarListMapFetchContentForPoiTask(
                poiId,
                mApplication,
                callback);
        // Only the Poi id and Application reach this task; the ResourceManager is used by the
        // full-content fetch alone.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Differs from the item-group variant only in the map type it supplies.
     */
    private static class CalendarListMapFetchContentForPoiTask extends BaseFetchContentForPoiTask {
        CalendarListMapFetchContentForPoiTask(
                int poiId,
                Application application,
                ListMapInteractorCallback callback) {
            super(poiId, application, callback);
        }

        @Override
        protected int getMapType() {
            // Overrides the base task's map-type hook with 1015; the item-group interactor returns
            // 1018 here.
            return 1015;
        }
    }
}
