/*
 * Callback pair for OrderManager: the order argument is the server's order on OK and null on every
 * failure.
 */
package com.obverel.juice.service.order;

import com.obverel.juice.model.Order;

/**
 * Receives the outcome of each OrderManager operation with an error message that may be null.
 */
public interface OrderManagerCallback
{
    void onInsertOrderFinished(Order order, OrderManager.ResultCode resultCode, String message);

    void onUpdateOrderFinished(Order order, OrderManager.ResultCode resultCode, String message);
}
