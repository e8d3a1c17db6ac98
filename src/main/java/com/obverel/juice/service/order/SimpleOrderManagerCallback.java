/*
 * Implements both OrderManagerCallback methods as verbose-logging no-ops, so a subclass overrides
 * only the result it needs.
 */
package com.obverel.juice.service.order;

import com.obverel.juice.model.Order;
import com.obverel.juice.util.Log;

public abstract class SimpleOrderManagerCallback implements OrderManagerCallback
{
    private static final String TAG = SimpleOrderManagerCallback.class.getSimpleName();

    @Override
    public void onInsertOrderFinished(Order order, OrderManager.ResultCode resultCode, String message)
    {
        Log.v(TAG, TAG + ".onInsertOrderFinished called");
    }

    @Override
    public void onUpdateOrderFinished(Order order, OrderManager.ResultCode resultCode, String message)
    {
        Log.v(TAG, TAG + ".onUpdateOrderFinished called");
    }
}
