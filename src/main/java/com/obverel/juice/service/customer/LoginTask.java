/*
 * Logs a customer in against the customer web service in the background and reports the outcome on
 * the main thread through LoginCallback. The submitted customer is kept in a field so that both
 * failure callbacks can hand it back to the caller. The reply is parsed once into a JSON tree. A
 * tree with an "exception" field is mapped to a WebServiceException and thrown, and any other tree
 * is mapped to the logged-in Customer. A null Result means a local or unexpected failure and is
 * reported with code 0, while a server error is reported with its status and message.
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

class LoginTask extends AsyncTask<Customer, Void, LoginTask.Result> {

    private static final String TAG = LoginTask.class.getSimpleName();

    private CustomerWebService webService;
    private ObjectMapper mapper;
    private LoginCallback callback;
    /**
     * Written in doInBackground and read in onPostExecute; AsyncTask runs onPostExecute only after
     * doInBackground has returned, so the field is set by then.
     */
    private Customer originalCustomer;

    public LoginTask(CustomerWebService webService,
            LoginCallback callback) {

        this.webService = webService;
        this.callback = callback;

        mapper = new ObjectMapper();
    }

    @Override
    protected Result doInBackground(Customer... params) {

        originalCustomer = params[0];
        Customer customer = originalCustomer;

        try {
            Customer loggedCustomer = login(customer);

            if (loggedCustomer != null) {
                // The -1 code is unused on success, because onPostExecute reads only the customer
                // when it is present.
                return new Result(loggedCustomer, -1);
            } else {
                return null;
            }

        } catch (WebServiceException e) {

            String errorMessage = e.getException().getMessage();
            // The server status becomes the failure code: for example, an exception with status
            // 401 reaches onLoginFailed(customer, 401, message).
            int errorCode = e.getException().getStatus();
            Log.e(TAG, "Server-side exception: %s (%d)", errorMessage, errorCode);

            return new Result(null, errorCode, errorMessage);
        }
    }

    @Override
    protected void onPostExecute(Result result) {
        if (null == result) {
            // On every failure path the caller gets back the customer it submitted rather than
            // anything decoded from the server.
            callback.onLoginFailed(originalCustomer, 0,  null);
        } else {
            if (null != result.customer) {
                callback.onLoginSuccessful(result.customer);
            } else {
                callback.onLoginFailed(originalCustomer, result.errorCode, result.errorMessage);
            }
        }
    }

    private Customer login(Customer customer) throws WebServiceException {

        String requestPayload = getPayload(customer);
        if (null == requestPayload){
            return null;
        }

        String responsePayload = null;
        try {
            responsePayload = webService
                    .login(requestPayload);

            if (null == responsePayload) {
                return null;
            } else {
                // Parsing once into a tree lets the code check which fields are present before
                // choosing the target type, instead of decoding the text twice.
                JsonNode tree = mapper.readTree(responsePayload);
                if(tree.has("exception")){
                    // First try to map as a server side exception
                    WebServiceException e = mapper.treeToValue(tree,
                            WebServiceException.class);
                    // The exception is thrown only when its inner exception was populated; the
                    // thrown WebServiceException leaves login and is turned into a server-error
                    // Result by doInBackground.
                    if (null != e && null != e.getException()) {
                        throw e;
                    }

                    // An "exception" field that maps to no populated exception is neither an error
                    // nor a customer, so it is logged and handled as a local failure.
                    Log.d(TAG, "Unexpected login response: %s", responsePayload);
                    return null;

                } else {

                    // Then try to map as a customer object
                    Customer loggedCustomer = mapper.treeToValue(tree,
                        Customer.class);
                    return loggedCustomer;
                }
            }

        } catch (JsonParseException | JsonMappingException e) {
            // The response text is formatted into the message here before it reaches the logger.
            Log.e(TAG, e,
                    String.format("JSON error occurred while decoding response %s",
                    responsePayload));
        } catch (IOException e) {
            // The request payload carries the credentials, so it is not logged
            Log.e(TAG, e, "An error occurred while logging in customer");
        } catch (GeneralSecurityException e) {
            Log.e(TAG, e,
                    "A security error occurred while logging in customer");
        }

        // Every caught failure falls through to here, and doInBackground then returns a null
        // Result that is reported with code 0.
        return null;
    }

    private String getPayload(Customer customer) {
        String requestPayload = null;

        try {
            // If encoding fails the payload stays null, and login returns before contacting the
            // service.
            requestPayload = mapper.writeValueAsString(customer);
        } catch (JsonProcessingException e) {
            Log.e(TAG, e, "An error occurred while encoding object: %s",
                    customer);
        }

        return requestPayload;
    }

    /**
     * Carries either the logged-in customer with code -1, or no customer with the server's status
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

    public static interface LoginCallback {
        void onLoginSuccessful(Customer customer);

        void onLoginFailed(Customer customer, int errorCode, String errorMessage);
    }
}
