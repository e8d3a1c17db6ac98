/*
 * Turns each order call into a request built from the stored application and customer. It runs the
 * request in an InsertOrderTask or UpdateOrderTask and translates the task's outcome into the
 * OrderManagerCallback method of the same operation. Both operations share fill and getResultCode,
 * so their requests and failure handling match. No state is kept between calls beyond the injected
 * collaborators.
 */
package com.obverel.juice.service.order;

import android.content.Context;
import android.os.AsyncTask;

import com.obverel.juice.R;
import com.obverel.juice.model.Application;
import com.obverel.juice.model.Order;
import com.obverel.juice.service.ws.WebServiceResultCode;
import com.obverel.juice.store.ContentStore;
import com.obverel.juice.store.CustomerStore;
import com.obverel.juice.util.Connectivity;

/**
 * Entry point for orders. Each call checks connectivity first and, when offline, reports
 * NETWORK_NOT_AVAILABLE at once without starting a task. Otherwise the work runs on the shared
 * AsyncTask thread pool and server error codes are mapped to ResultCode values.
 */
public class OrderManagerImpl implements OrderManager
{
    /**
     * Used only for the connectivity check and the localized offline message.
     */
    private Context mContext;
    private OrderWebService mWebService;
    private CustomerStore mCustomerStore;
    private ContentStore mContentStore;

    public OrderManagerImpl(Context context, OrderWebService webService,
                            CustomerStore customerStore, ContentStore contentStore)
    {
        mContext = context;
        mWebService = webService;
        mCustomerStore = customerStore;
        mContentStore = contentStore;
    }

    @Override
    public void insertOrder(Order order, final OrderManagerCallback callback)
    {
        // The offline check runs on the caller's thread, so the callback fires before insertOrder
        // returns; callers must be ready for that.
        if (!Connectivity.isConnectivityAvailable(mContext))
        {
            String message = mContext.getString(R.string.network_unavailable);
            // A null order is reported even though one was passed in.
            callback.onInsertOrderFinished(null, ResultCode.NETWORK_NOT_AVAILABLE, message);
            return;
        }

        // The request is filled on the calling thread, so the customer is the one logged in when
        // insertOrder is called, not when the task runs.
        InsertOrderRequest request = new InsertOrderRequest();
        fill(request, order);
        // THREAD_POOL_EXECUTOR lets order tasks run in parallel with other AsyncTasks instead of
        // queueing on the serial default executor. On success the callback gets the order the task
        // produced, not the argument.
        new InsertOrderTask(mWebService, new InsertOrderTask.InsertOrderCallback()
        {
            @Override
            public void onInsertOrderSuccessful(Order order)
            {
                callback.onInsertOrderFinished(order, ResultCode.OK, null);
            }

            @Override
            public void onInsertOrderFailed(int errorCode, String message)
            {
                // For example, a server code equal to WebServiceResultCode.BOOKING_SOLD_OUT
                // reaches the caller as BOOKING_SOLD_OUT, while 0 or an unmapped code becomes
                // DEFAULT_ERROR. The message is passed through unchanged.
                callback.onInsertOrderFinished(null, getResultCode(errorCode), message);
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
    }

    @Override
    public void updateOrder(Order order, final OrderManagerCallback callback)
    {
        if (!Connectivity.isConnectivityAvailable(mContext))
        {
            String message = mContext.getString(R.string.network_unavailable);
            callback.onUpdateOrderFinished(null, ResultCode.NETWORK_NOT_AVAILABLE, message);
            return;
        }

        // UpdateOrderRequest extends InsertOrderRequest, so the same fill applies and an update
        // also carries the application, the customer and the whole order.
        UpdateOrderRequest request = new UpdateOrderRequest();
        fill(request, order);
        new UpdateOrderTask(mWebService, new UpdateOrderTask.UpdateOrderCallback()
        {
            @Override
            public void onUpdateOrderSuccessful(Order order)
            {
                callback.onUpdateOrderFinished(order, ResultCode.OK, null);
            }

            @Override
            public void onUpdateOrderFailed(int errorCode, String message)
            {
                callback.onUpdateOrderFinished(null, getResultCode(errorCode), message);
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
    }

    /**
     * Every order is sent on behalf of the customer logged in now.
     */
    private void fill(InsertOrderRequest request, Order order)
    {
        // The application is loaded once and reused for the customer lookup, so both fields refer
        // to the same application.
        Application application = mContentStore.loadApplication();
        request.setApplication(application);
        request.setCustomer(mCustomerStore.load(application));
        request.setOrder(order);
    }

    /**
     * Maps server error codes to result codes; 0 is a local failure and unknown codes become
     * DEFAULT_ERROR.
     */
    private ResultCode getResultCode(int errorCode)
    {
        // Every ResultCode except OK and NETWORK_NOT_AVAILABLE has its own case here; those two
        // are only ever set locally.
        switch (errorCode)
        {
            case WebServiceResultCode.GENERIC_ERROR:
                return ResultCode.GENERIC_ERROR;
            case WebServiceResultCode.USER_NOT_VALIDATED:
                return ResultCode.USER_NOT_VALIDATED;
            case WebServiceResultCode.USER_NOT_ENABLED:
                return ResultCode.USER_NOT_ENABLED;
            case WebServiceResultCode.BOOKING_SOLD_OUT:
                return ResultCode.BOOKING_SOLD_OUT;
            case WebServiceResultCode.PROVIDER_SESSION_INVALID:
                return ResultCode.PROVIDER_SESSION_INVALID;
            case WebServiceResultCode.PROVIDER_SESSION_ACTIVE:
                return ResultCode.PROVIDER_SESSION_ACTIVE;
            case WebServiceResultCode.PROVIDER_PLACES_NOT_AVAILABLE:
                return ResultCode.PROVIDER_PLACES_NOT_AVAILABLE;
            case WebServiceResultCode.PROVIDER_CUSTOMER_NOT_REGISTERED:
                return ResultCode.PROVIDER_CUSTOMER_NOT_REGISTERED;
            default:
                return ResultCode.DEFAULT_ERROR;
        }
    }
}
