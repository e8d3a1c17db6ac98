package com.obverel.showtime.module.purchase.interactor;

import com.obverel.juice.model.Item;
import com.obverel.juice.model.Order;
import com.obverel.juice.model.Poi;
import com.obverel.juice.service.order.OrderManager;

/**
 * Callbacks for PurchaseInteractor. The fetch results arrive from AsyncTask.onPostExecute, so on
 * the main thread, and may be null when nothing was found.
 */
public interface PurchaseInteractorCallback {

    /**
     * Called when the updateOrder method is finished.
     *
     * @param order   The order
     * @param resultCode The resultCode
     * @param message The message
     */
    void onUpdateOrderFinished(Order order, OrderManager.ResultCode resultCode, String message);

    /**
     * Called when the fetchLocation method is finished.
     *
     * @param poi The POI of the Order
     */
    void onFetchLocationFinished(Poi poi);

    /**
     * Called when the fetchItemById method is finished.
     *
     * @param item
     */
    void onFetchItemFinished(Item item);
}
