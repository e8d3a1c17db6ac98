/*
 * Sends one Customer to the web service as JSON on a background thread and reports the result to a
 * callback on the UI thread. doInBackground delegates to updateCustomer, which encodes the
 * customer with getPayload, posts it, and reads the response. An empty body yields the customer
 * that was sent, a body with an "exception" key is thrown as a WebServiceException, and any other
 * body is decoded as the updated Customer. Encoding, transport, security and parse failures all
 * collapse to a null result. onPostExecute then turns the Result, or its absence, into exactly one
 * callback.
 */
package com.obverel.juice.service.customer;

import android.os.AsyncTask;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obverel.juice.model.Customer;
import com.obverel.juice.service.ws.WebServiceException;
import com.obverel.juice.util.Log;

import java.io.IOException;
import java.security.GeneralSecurityException;

class UpdateCustomerTask extends AsyncTask<Customer, Void, UpdateCustomerTask.Result> {

    /**
     * onPostExecute calls exactly one of these once per run of the task.
     */
    interface UpdateCustomerCallback {
        void onUpdateCustomerSuccessful(Customer customer);

        void onUpdateCustomerFailed(int errorCode, String errorMessage);
    }

    private static final String TAG = UpdateCustomerTask.class.getSimpleName();

    /**
     * Created once per task and shared by getPayload for encoding and updateCustomer for decoding.
     */
    private ObjectMapper mapper;
    private CustomerWebService webService;
    private UpdateCustomerCallback callback;

    UpdateCustomerTask(CustomerWebService webService, UpdateCustomerCallback callback) {
        this.webService = webService;
        this.callback = callback;
        mapper = new ObjectMapper();
    }

    @Override
    protected Result doInBackground(Customer... params) {
        // Only the first argument is read, so execute must be given at least one Customer or this
        // index throws.
        final Customer customer = params[0];
        try {
            final Customer updatedCustomer = updateCustomer(customer);
            if (updatedCustomer == null) {
                return null;
            } else {
                // -1 only fills the error slot; onPostExecute reads errorCode only when customer
                // is null, so it is never passed on for a success.
                return new Result(updatedCustomer, -1);
            }
        } catch (WebServiceException e) {
            // updateCustomer throws only after checking that getException() is non-null, so these
            // calls see a populated inner exception.
            final String errorMessage = e.getException().getMessage();
            final int errorCode = e.getException().getStatus();
            Log.e(TAG, "Server-side exception: %s (%d)", errorMessage, errorCode);

            return new Result(null, errorCode, errorMessage);
        }
    }

    @Override
    protected void onPostExecute(Result result) {
        // A null result covers every local failure (encoding, network, security, parsing or an
        // exception body with no details) and is reported as code 0 with a null message.
        if (result == null) {
            callback.onUpdateCustomerFailed(0, null);
        } else if (result.customer != null) {
            callback.onUpdateCustomerSuccessful(result.customer);
        } else {
            callback.onUpdateCustomerFailed(result.errorCode, result.errorMessage);
        }
    }

    /**
     * Returns the server's customer or the sent one on success and null on any local failure;
     * server-reported errors leave as a thrown WebServiceException.
     */
    private Customer updateCustomer(Customer customer) throws WebServiceException {
        final String payload = getPayload(customer);
        if (payload == null) {
            return null;
        }

        // Stays null if the call throws, so the check below ends the method before any parsing.
        String response = null;
        try {
            response = webService.updateCustomer(payload);
        } catch (JsonParseException e) {
            Log.e(TAG, e, String.format("JSON error occurred while decoding response %s", response));
        } catch (JsonMappingException e) {
            Log.e(TAG, e, String.format("JSON error occurred while decoding response %s", response));
        } catch (IOException e) {
            Log.e(TAG, e, "An error occurred while updating customer %s", payload);
        } catch (GeneralSecurityException e) {
            Log.e(TAG, e, "A security error occurred while updating customer %s", payload);
        }

        if (response == null) {
            return null;
        }

        try {
            // An empty response means the update was accepted as sent
            if (response.isEmpty()) {
                return customer;
            }
            JsonNode rootNode = mapper.readTree(response);
            // A top-level "exception" key marks an error body; rethrowing it lets doInBackground
            // turn its status and message into the Result.
            if (rootNode.has("exception")) {
                final WebServiceException exception = mapper.treeToValue(rootNode, WebServiceException.class);
                // A body with the key but no usable inner exception has nothing to report, so it
                // is logged and handled like a local failure.
                if (exception != null && exception.getException() != null) {
                    throw exception;
                } else {
                    Log.d(TAG, "Unexpected updateCustomer response: %s", response);
                    return null;
                }
            } else {
                return mapper.treeToValue(rootNode, Customer.class);
            }
        } catch (JsonParseException e) {
            Log.e(TAG, e, String.format("JSON error occurred while decoding response %s", response));
        } catch (JsonMappingException e) {
            Log.e(TAG, e, String.format("JSON error occurred while decoding response %s", response));
        } catch (IOException e) {
            Log.e(TAG, e, "An error occurred while updating customer %s", payload);
        }

        return null;
    }

    /**
     * A null return here makes updateCustomer stop before any network call is made.
     */
    private String getPayload(Customer customer) {
        try {
            return mapper.writeValueAsString(customer);
        } catch (JsonProcessingException e) {
            Log.e(TAG, e, "An error occurred while encoding object: %s", customer);
            return null;
        }
    }

    /**
     * Holds either the customer for a success or a server error code and message; onPostExecute
     * tells them apart by whether customer is null.
     */
    class Result {

        Customer customer;

        int errorCode;
        String errorMessage;

        public Result(Customer customer, int errorCode) {
            this(customer, errorCode, null);
        }

        public Result(Customer customer, int errorCode, String errorMessage) {
            this.customer = customer;
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }
    }
}
