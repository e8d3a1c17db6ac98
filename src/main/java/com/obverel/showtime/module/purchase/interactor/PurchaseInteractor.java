package com.obverel.showtime.module.purchase.interactor;

import com.obverel.juice.model.Order;

/**
 * An Interactor that gets/updates the order for the purchase.
 */
public interface PurchaseInteractor {

    /**
     * Updates an order
     *
     * @param order    The order to update
     * @param callback The PurchaseInteractor callback
     */
    void updateOrder(Order order, PurchaseInteractorCallback callback);

    /**
     * Fetches the location POI of the application, falling back to the POI of the order's item.
     *
     * @param order    The Order
     * @param callback The PurchaseInteractor callback
     */
    void fetchLocation(Order order, PurchaseInteractorCallback callback);

    /**
     * Fetches an Item with the supplied itemId.
     *
     * @param itemId
     * @param callback
     */
    void fetchItemById(int itemId, PurchaseInteractorCallback callback);
}
