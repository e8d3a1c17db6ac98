/*
 * Backs the purchase screen with three operations that all report through a
 * PurchaseInteractorCallback. The two lookups run their queries on AsyncTask's thread pool and
 * hand the result to the callback in onPostExecute, which runs on the main thread. updateOrder
 * delegates to the OrderManager and passes its outcome through unchanged. The Application given at
 * construction limits the POI lookup.
 */
package com.obverel.showtime.module.purchase.interactor;

import android.os.AsyncTask;

import com.obverel.juice.model.Application;
import com.obverel.juice.model.Booking;
import com.obverel.juice.model.Item;
import com.obverel.juice.model.Order;
import com.obverel.juice.model.Poi;
import com.obverel.juice.service.order.OrderManager;
import com.obverel.juice.service.order.SimpleOrderManagerCallback;

/**
 * An Interactor that fetches items and locations and updates orders.
 */
public class PurchaseInteractorImpl implements PurchaseInteractor {

    private Application mApplication;
    private OrderManager mOrderManager;

    public PurchaseInteractorImpl(Application application, OrderManager orderManager) {
        mApplication = application;
        mOrderManager = orderManager;
    }

    @Override
    public void fetchItemById(final int itemId, final PurchaseInteractorCallback callback) {
        // The thread-pool executor lets this lookup run alongside other AsyncTasks instead of
        // queuing behind them.
        new AsyncTask<Void, Void, Item>() {
            @Override
            protected Item doInBackground(Void... params) {
                Item item = Item.PIVOT.queryForId(itemId);
                return item;
            }

            @Override
            protected void onPostExecute(Item item) {
                // The query result is passed on without a null check, so callers must handle a
                // missing item.
                callback.onFetchItemFinished(item);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void fetchLocation(final Order order, final PurchaseInteractorCallback callback) {
        new AsyncTask<Void, Void, Poi>() {
            @Override
            protected Poi doInBackground(Void... params) {
                // This Poi serves only as a query example. Matching is on the application plus the
                // fixed code, and the found row replaces the example.
                Poi poi = new Poi();
                poi.setApplication(mApplication);
                poi.setCode("sht");
                poi = poi.queryFirstByExample();
                // Fallback path, used only when no application POI matched. It walks order, then
                // booking, then item; any null link stops the walk and leaves poi null, which is
                // what the callback receives.
                if (poi == null && order != null) {
                    Booking booking = order.getBooking();
                    if (booking != null) {
                        Item item = booking.getItem();
                        if (item != null) {
                            // The booking's item is re-read by its primary key before its POI is
                            // read. If that read returns null, the fallback ends there.
                            item = Item.PIVOT.queryForId(item.getPk());
                            if (item != null) {
                                poi = item.getPoi();
                                if (poi != null) {
                                    // refresh() is called only on a non-null POI from the fallback
                                    // path, never on the POI found by example.
                                    poi.refresh();
                                }
                            }
                        }
                    }
                }
                return poi;
            }

            @Override
            protected void onPostExecute(Poi poi) {
                callback.onFetchLocationFinished(poi);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void updateOrder(final Order order, final PurchaseInteractorCallback callback) {
        // The order, result code and message from OrderManager are forwarded unchanged to the
        // caller's callback. No threading is added here, so the callback runs wherever
        // OrderManager invokes it.
        mOrderManager.updateOrder(order, new SimpleOrderManagerCallback() {
            @Override
            public void onUpdateOrderFinished(Order order, OrderManager.ResultCode resultCode, String message) {
                callback.onUpdateOrderFinished(order, resultCode, message);
            }
        });
    }
}
