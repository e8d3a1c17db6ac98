/*
 * Asks the web service to validate one Customer on a background thread and reports the result to a
 * callback on the UI thread. validate encodes the customer with getPayload, posts it, and reads
 * the JSON reply. A body with an "exception" key is thrown as a WebServiceException, and any other
 * body is decoded as the validated Customer. Encoding, transport, security and parse failures
 * collapse to null. doInBackground packs these outcomes into a Result, and onPostExecute turns
 * that into one callback. Unlike UpdateCustomerTask, an empty reply has no special case and goes
 * straight to the parser.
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

class ValidationTask extends AsyncTask<Customer, Void, ValidationTask.Result> {

    /**
     * onPostExecute calls exactly one of these once per run of the task.
     */
    public interface ValidationCallback {
        void onValidationSuccessful(Customer customer);

        void onValidationFailed(int errorCode, String errorMessage);
    }

    private static final String TAG = ValidationTask.class.getSimpleName();

    /**
     * Per-task instance shared by getPayload for encoding and validate for decoding.
     */
    private ObjectMapper mapper;
    private CustomerWebService webService;
    private ValidationCallback callback;

    public ValidationTask(CustomerWebService webService, ValidationCallback callback) {
        this.webService = webService;
        this.callback = callback;
        mapper = new ObjectMapper();
    }

    @Override
    protected Result doInBackground(Customer... params) {
        // Only the first argument is read; execute must be given at least one Customer or this
        // index throws.
        final Customer customer = params[0];
        try {
            final Customer validated = validate(customer);
            if (validated == null) {
                return null;
            } else {
                // -1 is a placeholder that onPostExecute never reads, because it checks customer
                // first.
                return new Result(validated, -1);
            }
        } catch (WebServiceException e) {
            // validate throws only after checking that getException() is non-null, so these calls
            // see an inner exception.
            final String errorMessage = e.getException().getMessage();
            final int errorCode = e.getException().getStatus();
            Log.e(TAG, "Server-side exception: %s (%d)", errorMessage, errorCode);

            return new Result(null, errorCode, errorMessage);
        }
    }

    @Override
    protected void onPostExecute(Result result) {
        // Null means some local failure happened, and it is reported as code 0 with a null
        // message.
        if (result == null) {
            callback.onValidationFailed(0, null);
        } else if (result.customer != null) {
            callback.onValidationSuccessful(result.customer);
        } else {
            callback.onValidationFailed(result.errorCode, result.errorMessage);
        }
    }

    /**
     * Returns the Customer decoded from the reply, or null on any local failure; server-side
     * errors are thrown.
     */
    private Customer validate(Customer customer) throws WebServiceException {
        final String payload = getPayload(customer);
        if (payload == null) {
            return null;
        }

        // Stays null if the call throws, so the check below returns before parsing.
        String response = null;
        try {
            response = webService.validate(payload);
        } catch (JsonParseException e) {
            Log.e(TAG, e, String.format("JSON error occurred while decoding response %s", response));
        } catch (JsonMappingException e) {
            Log.e(TAG, e, String.format("JSON error occurred while decoding response %s", response));
        } catch (IOException e) {
            Log.e(TAG, e, String.format("An error occurred while validating customer %s", payload));
        } catch (GeneralSecurityException e) {
            Log.e(TAG, e, String.format("A security error occurred while validating customer %s", payload));
        }

        if (response == null) {
            return null;
        }

        try {
            JsonNode rootNode = mapper.readTree(response);
            // A top-level "exception" key marks an error body; rethrowing lets doInBackground
            // report its status and message.
            if (rootNode.has("exception")) {
                final WebServiceException exception = mapper.treeToValue(rootNode, WebServiceException.class);
                // If the key is present but maps to no inner exception, there are no details to
                // report, so the reply is logged and treated as a local failure.
                if (exception != null && exception.getException() != null) {
                    throw exception;
                } else {
                    Log.d(TAG, "Unexpected validate response: %s", response);
                    return null;
                }
            } else {
                // The result is the server's Customer, not the object that was sent.
                return mapper.treeToValue(rootNode, Customer.class);
            }
        } catch (JsonParseException e) {
            Log.e(TAG, e, String.format("JSON error occurred while decoding response %s", response));
        } catch (JsonMappingException e) {
            Log.e(TAG, e, String.format("JSON error occurred while decoding response %s", response));
        } catch (IOException e) {
            Log.e(TAG, e, String.format("An error occurred while validating customer %s", payload));
        }

        return null;
    }

    /**
     * A null return here ends validate before any request is sent.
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
     * Carries either the validated customer or a server error code and message; onPostExecute
     * chooses by whether customer is null.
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
