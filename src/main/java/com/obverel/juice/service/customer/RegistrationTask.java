/*
 * Registers a new customer on a background thread with the customer web service and reports the
 * outcome on the main thread through RegistrationCallback. The customer is adjusted in place
 * before it is encoded as JSON. A non-empty reply is parsed into a tree. It is mapped to a
 * WebServiceException when it has an "exception" field, and otherwise to the registered Customer.
 * The callback receives one of three outcomes: success with a customer, a server failure with its
 * status and message, or a local failure with code 0 and no message.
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

class RegistrationTask extends AsyncTask<Customer, Void, RegistrationTask.Result> {

    private static final String TAG = RegistrationTask.class.getSimpleName();

    private CustomerWebService webService;
    private ObjectMapper mapper;
    private RegistrationCallback callback;

    public RegistrationTask(CustomerWebService webService, RegistrationCallback callback) {
        this.webService = webService;
        this.callback = callback;

        mapper = new ObjectMapper();
    }

    @Override
    protected Result doInBackground(Customer... params) {

        // Only the first argument is used, so execute must be given at least one Customer.
        Customer customer = params[0];
        // Only customers of type 1 register with a password
        if(customer.getType() != 1) {
            // This changes the caller's own Customer object, so for such customers the password is
            // gone once the task has run.
            customer.setPassword(null);
        }

        try {
            Customer registeredCustomer = register(customer);

            if (registeredCustomer != null) {
                // The -1 code is unused on success, because onPostExecute reads only the customer
                // when it is present.
                return new Result(registeredCustomer, -1);
            } else {
                return null;
            }

        } catch (WebServiceException e) {

            String errorMessage = e.getException().getMessage();
            // The server status becomes the failure code: for example, status 409 ends in
            // onRegistrationFailed(409, message).
            int errorCode = e.getException().getStatus();
            Log.e(TAG, "Server-side exception: %s (%d)", errorMessage, errorCode);

            return new Result(null, errorCode, errorMessage);
        }
    }

    @Override
    protected void onPostExecute(Result result) {
        if (null == result) {
            // Local failures, including a null reply or an undecodable one, are reported with code
            // 0 and no message.
            callback.onRegistrationFailed(0,  null);
        } else {
            if (null != result.customer) {
                callback.onRegistrationSuccessful(result.customer);
            } else {
                callback.onRegistrationFailed(result.errorCode, result.errorMessage);
            }
        }
    }

    private Customer register(Customer customer) throws WebServiceException {

        String requestPayload = getPayload(customer);
        if (null == requestPayload){
            return null;
        }

        String responsePayload = null;
        try {
            responsePayload = webService.register(requestPayload);

            if (null == responsePayload) {
                // A null reply from the service is handled as a local failure rather than as a
                // success.
                return null;
            } else if(responsePayload.isEmpty()) {
                // An empty response is treated as success with the submitted customer
                return customer;
            } else {
                JsonNode tree = mapper.readTree(responsePayload);
                // The tree is checked for an "exception" field first, so a customer reply is never
                // decoded as an error.
                if(tree.has("exception")){
                    // First try to map as a server side exception
                    WebServiceException e = mapper.treeToValue(tree,
                            WebServiceException.class);
                    if (null != e && null != e.getException()) {
                        throw e;
                    }

                    // An "exception" field that maps to no populated exception is logged and
                    // handled as a local failure.
                    Log.d(TAG, "Unexpected register response: %s", responsePayload);
                    return null;

                } else {

                    // Then try to map as a customer object
                    return mapper.treeToValue(tree,
                            Customer.class);
                }
            }

        } catch (JsonParseException | JsonMappingException e) {
            // JSON errors log the response text, since the response does not contain the submitted
            // password.
            Log.e(TAG, e, "JSON error occurred while decoding response %s",
                    responsePayload);
        } catch (IOException e) {
            // The request payload may carry the password, so it is not logged
            Log.e(TAG, e, "An error occurred while registering customer");
        } catch (GeneralSecurityException e) {
            Log.e(TAG, e, "A security error occurred while registering customer");
        }

        // Every caught failure falls through to here, so doInBackground returns a null Result.
        return null;
    }

    private String getPayload(Customer customer) {
        String requestPayload = null;

        try {
            requestPayload = mapper.writeValueAsString(customer);
        } catch (JsonProcessingException e) {
            // If encoding fails the payload stays null, and register returns before any request is
            // sent.
            Log.e(TAG, e, "An error occurred while encoding object: %s", customer);
        }

        return requestPayload;
    }

    /**
     * Carries either the registered customer with code -1, or no customer with the server's status
     * and message.
     */
    class Result {
        Customer customer;
        int errorCode;
        String errorMessage;

        public Result(Customer customer, int code) {
            this(customer, code, null);
        }

        public Result(Customer customer, int code, String message) {
            this.customer = customer;
            this.errorCode = code;
            this.errorMessage = message;
        }
    }

    public static interface RegistrationCallback {
        void onRegistrationSuccessful(Customer customer);

        void onRegistrationFailed(int errorCode, String errorMessage);
    }
}
