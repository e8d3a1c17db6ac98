/*
 * Runs a password change off the main thread. doInBackground builds a Customer from the email,
 * digested password and validation code it is given, serializes it to JSON and sends it through
 * the web service. onPostExecute then reports the outcome to the callback on the UI thread.
 * Inside, changePassword returns -1 for success and null for any local or unrecognized failure. It
 * throws WebServiceException when the response carries an "exception" field, and doInBackground
 * turns that into a Result holding the server's status and message.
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
import com.obverel.juice.store.ContentStore;
import com.obverel.juice.store.CustomerStore;
import com.obverel.juice.util.Log;

import java.io.IOException;
import java.security.GeneralSecurityException;

class ChangePasswordTask extends AsyncTask<String, Void, ChangePasswordTask.Result> {

    private static final String TAG = ChangePasswordTask.class.getSimpleName();

    private CustomerWebService webService;
    private CustomerStore customerStore;
    private ContentStore contentStore;
    private ChangePasswordCallback callback;
    private ObjectMapper mapper;

    class Result {

        int statusCode;
        String errorMessage;

        public Result(int statusCode) {
            this(statusCode, null);
        }

        public Result(int statusCode, String errorMessage) {
            this.statusCode = statusCode;
            this.errorMessage = errorMessage;
        }
    }

    public interface ChangePasswordCallback {
        void onPasswordChangeSuccessful();
        void onPasswordChangeFailed(int statusCode, String errorMessage);
    }

    public ChangePasswordTask(CustomerWebService webService,
                              ContentStore contentStore,
                              CustomerStore customerStore,
                              ChangePasswordCallback callback) {
        this.webService = webService;
        this.customerStore = customerStore;
        this.contentStore = contentStore;
        this.callback = callback;
        this.mapper = new ObjectMapper();
    }

    @Override
    protected Result doInBackground(String... params) {
        // params must hold at least three values, in the order email, digested password,
        // validation code; passing fewer throws ArrayIndexOutOfBoundsException.
        Customer customer = customerStore.create(contentStore.loadApplication());
        customer.setEmail(params[0]);
        customer.setDigestedPassword(params[1]);
        customer.setValidationCode(params[2]);
        Integer status;
        try {
            status = changePassword(customer);

            // A null status stands for an encoding, I/O, security or parse failure, or an error
            // body with no inner exception, and it carries no detail to report.
            if (status == null) return null;
            return new Result(status);
        } catch (WebServiceException e) {
            // getException() is non-null here, because changePassword throws only after checking
            // it.
            String errorMessage = e.getException().getMessage();
            int code = e.getException().getStatus();
            Log.e(TAG, "Server-side exception: %s (%d)", errorMessage, code);
            return new Result(code, errorMessage);
        }
    }

    @Override
    protected void onPostExecute(Result result) {
        // A null result reaches the callback as a failure with status 0 and a null message, so 0
        // means a local failure rather than a server code.
        if (result == null) {
            callback.onPasswordChangeFailed(0, null);
        } else if (result.statusCode == -1) {
            // -1 marks a successful change
            callback.onPasswordChangeSuccessful();
        } else {
            callback.onPasswordChangeFailed(result.statusCode, result.errorMessage);
        }
    }

    private Integer changePassword(Customer customer) throws WebServiceException {
        String payload = getPayload(customer);
        if (payload == null) return null;

        String content = null;
        try {
            content = webService.changePassword(payload);
            if (content == null) return null;
            // An empty body counts as success, as does any JSON body without an "exception" field.
            if (content.isEmpty()) return -1;

            JsonNode node = mapper.readTree(content);
            // A body such as {"exception": {...}} is mapped onto WebServiceException; if the inner
            // exception comes back missing, the response is logged and treated as a generic
            // failure.
            if (node.has("exception")) {
                WebServiceException e = mapper.treeToValue(node, WebServiceException.class);
                if (e != null && e.getException() != null) {
                    throw e;
                } else {
                    Log.d(TAG, "Unexpected changePassword response: %s", content);
                    return null;
                }
            } else {
                return -1;
            }
        } catch (JsonParseException | JsonMappingException ex) {
            // These Jackson errors are subclasses of IOException, so they must be caught before
            // the IOException handler to get their own message.
            Log.e(TAG, ex, String.format("JSON error occurred while decoding response %s", content));
        } catch (IOException e) {
            Log.e(TAG, e, "An error occurred while changing password for customer %s", customer.getEmail());
        } catch (GeneralSecurityException e) {
            Log.e(TAG, e, "A security error occurred while changing password for customer %s", customer.getEmail());
        }
        return null;
    }

    private String getPayload(Customer customer) {
        try {
            // The whole Customer is serialized with the mapper's default settings; a null return
            // here makes changePassword return null before any request is sent.
            return mapper.writeValueAsString(customer);
        } catch (JsonProcessingException e) {
            Log.e(TAG, e, "An error occurred while encoding object: %s", customer);
            return null;
        }
    }
}
