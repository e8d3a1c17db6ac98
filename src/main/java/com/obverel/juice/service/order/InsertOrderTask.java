/*
 * Sends one order insertion to the web service in the background and reports the outcome through
 * InsertOrderCallback. doInBackground encodes the request to JSON with Jackson and posts it
 * through OrderWebService. It then decodes the reply, first as a server error envelope and then as
 * an Order, and packs the outcome into a Result. onPostExecute, which AsyncTask runs on the main
 * thread, turns that Result into a single callback call. Local encoding, transport or parse
 * failures become a null Result, while server-reported errors keep their status and message.
 */
package com.obverel.juice.service.order;

import android.os.AsyncTask;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obverel.juice.model.Order;
import com.obverel.juice.service.ws.WebServiceException;
import com.obverel.juice.util.Log;

import java.io.IOException;
import java.security.GeneralSecurityException;

class InsertOrderTask extends AsyncTask<InsertOrderRequest, Void, InsertOrderTask.Result>
{
    private static final String TAG = InsertOrderTask.class.getSimpleName();

    private OrderWebService webService;
    private ObjectMapper mapper;
    /**
     * Gets one success or failure call for each run of the task.
     */
    private InsertOrderCallback callback;

    public InsertOrderTask(OrderWebService webService, InsertOrderCallback callback)
    {
        this.webService = webService;
        this.callback = callback;
        this.mapper = new ObjectMapper();
    }

    @Override
    protected Result doInBackground(InsertOrderRequest... params)
    {
        // Only the first request is used, so at least one must be passed to execute.
        InsertOrderRequest request = params[0];
        try
        {
            Order order = insertOrder(request);
            if (order == null)
            {
                // A null Result means the failure was already logged locally and has no server
                // status to report.
                return null;
            }
            // On success the error code is set to -1, because it is unused.
            return new Result(order, -1);
        }
        catch (WebServiceException ex)
        {
            // This is only reached when getException() was non-null, so the server error is
            // populated here.
            String message = ex.getException().getMessage();
            int status = ex.getException().getStatus();
            Log.e(TAG, "Server-side exception: %s (%d)", message, status);
            return new Result(null, status, message);
        }
    }

    @Override
    protected void onPostExecute(Result result)
    {
        if (result == null)
        {
            // A code of 0 with a null message tells the callback the failure was local rather than
            // reported by the server.
            callback.onInsertOrderFailed(0, null);
        }
        else if (result.order == null)
        {
            callback.onInsertOrderFailed(result.errorCode, result.errorMessage);
        }
        else
        {
            callback.onInsertOrderSuccessful(result.order);
        }
    }

    private Order insertOrder(InsertOrderRequest request) throws WebServiceException
    {
        // An encoding failure is already logged in getPayload and ends the attempt before any
        // network call.
        String payload = getPayload(request);
        if (payload == null)
        {
            return null;
        }
        String response = null;
        try
        {
            response = webService.insertOrder(payload);
            if (response == null)
            {
                return null;
            }
            // The same reply is decoded twice: first as an error envelope, and only if that holds
            // no exception, as an Order.
            WebServiceException ex = mapper.readValue(response, WebServiceException.class);
            if ((ex != null) && (ex.getException() != null))
            {
                throw ex;
            }
            return mapper.readValue(response, Order.class);
        }
        catch (JsonParseException | JsonMappingException ex)
        {
            Log.e(TAG, ex, "JSON error occurred while decoding response %s", response);
        }
        catch (IOException ex)
        {
            Log.e(TAG, ex, "An error occurred while inserting order %s", payload);
        }
        catch (GeneralSecurityException ex)
        {
            Log.e(TAG, ex, "A security error occurred while inserting order %s", payload);
        }
        // Every caught error ends here, so the caller cannot tell parse, I/O and security failures
        // apart.
        return null;
    }

    private String getPayload(InsertOrderRequest request)
    {
        try
        {
            return mapper.writeValueAsString(request);
        }
        catch (JsonProcessingException ex)
        {
            Log.e(TAG, ex, "An error occurred while encoding object: %s", request);
        }
        return null;
    }

    /**
     * Holds either an order or an error code and message; errorMessage is null when the
     * two-argument constructor is used.
     */
    class Result
    {
        Order order;
        int errorCode;
        String errorMessage;

        Result(Order order, int errorCode)
        {
            this(order, errorCode, null);
        }

        Result(Order order, int errorCode, String errorMessage)
        {
            this.order = order;
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }
    }

    interface InsertOrderCallback
    {
        void onInsertOrderSuccessful(Order order);
        void onInsertOrderFailed(int errorCode, String message);
    }
}
