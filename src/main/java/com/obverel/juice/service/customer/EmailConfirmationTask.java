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

/**
 * A helper task that confirms a customer's email over a web service.
 *
 */
class EmailConfirmationTask extends AsyncTask<String, Void, EmailConfirmationTask.Result> {
    private static final String TAG = EmailConfirmationTask.class.getSimpleName();

    private ContentStore contentStore;
    private CustomerStore customerStore;
    private CustomerWebService webService;
    private ObjectMapper mapper;
    private EmailConfirmationCallback callback;

    public EmailConfirmationTask(ContentStore contentStore,
                                 CustomerStore customerStore,
                                 CustomerWebService webService,
                                 EmailConfirmationCallback callback) {
        this.contentStore = contentStore;
        this.customerStore = customerStore;
        this.webService = webService;
        this.callback = callback;

        this.mapper = new ObjectMapper();
    }

    @Override
    protected Result doInBackground(String... params) {
        // Only the email is set on the new customer; params[0] must be present, or this throws
        // ArrayIndexOutOfBoundsException.
        Customer customer = customerStore.create(contentStore.loadApplication());
        customer.setEmail(params[0]);

        try {
            String response = confirmEmail(customer);

            if (response == null) {
                return null;
            }

            // Success is marked by a non-null email; the error code -1 is ignored in that case.
            return new Result(response, -1);
        } catch (WebServiceException e) {
            String errorMessage = e.getException().getMessage();
            int errorCode = e.getException().getStatus();

            Log.e(TAG, "Server-side exception: %s (%d)", errorMessage, errorCode);
            // A null email with a server code marks a failure reported by the server, which
            // onPostExecute tells apart from a null result.
            return new Result(null, errorCode, errorMessage);
        }
    }

    @Override
    protected void onPostExecute(Result result) {
        // A null result covers local failures such as encoding, transport or bad JSON. These are
        // reported with error code 0 and no message.
        if (result == null) {
            // Email confirmation failure
            callback.onEmailConfirmationFailed(0, null);
        } else if (result.email != null) {
            // Email confirmation success
            callback.onEmailConfirmationSuccessful(result.email);
        } else {
            // Email confirmation failure reported by the web service
            callback.onEmailConfirmationFailed(result.errorCode, result.errorMessage);
        }
    }

    /**
     * Returns the customer's email on success, null on any local failure, and throws only when the
     * server sends a decodable exception.
     */
    private String confirmEmail(Customer customer) throws WebServiceException {
        // Encode customer information as a JSON instance
        String payload = getPayload(customer);

        if (payload == null) {
            return null;
        }

        // Call the email confirmation action
        String response = null;

        try {
            response = webService.confirmEmail(payload);

            if (response == null) {
                return null;
            }

            // An empty body on HTTP 200 counts as success; it is checked first because parsing
            // empty text would not give a usable node.
            if (response.isEmpty()) {
                return customer.getEmail();
            }

            // Check response
            JsonNode node = mapper.readTree(response);

            if (node.has("exception")) {
                WebServiceException exception = mapper.treeToValue(node, WebServiceException.class);

                if (exception != null && exception.getException() != null) {
                    // A Web service exception occurred
                    throw exception;

                } else {
                    // Invalid exception
                    Log.d(TAG, "Unexpected confirmEmail response: %s", response);
                    return null;
                }

            } else {
                // Any JSON response without an "exception" field counts as success, and its
                // content is not read.
                return customer.getEmail();
            }

        } catch (JsonParseException | JsonMappingException e) {
            // Bad JSON
            Log.e(TAG, e, "JSON error occurred while decoding response %s", response);
            return null;

        } catch (IOException e) {
            Log.e(TAG, e, "An error occurred while confirming email %s", payload);
            return null;

        } catch (GeneralSecurityException e) {
            Log.e(TAG, e, "A security error occurred while confirming email %s", payload);
            return null;
        }
    }

    private String getPayload(Customer customer) {
        try {
            return mapper.writeValueAsString(customer);

        } catch (JsonProcessingException e) {
            Log.e(TAG, e, "An error occurred while encoding object: %s", customer);
            return null;
        }
    }

    /**
     * A callback that handles email confirmation responses from the web service.
     */
    public static interface EmailConfirmationCallback {
        /**
         * Called when the email has been confirmed (renewed).
         *
         * @param email The email address.
         */
        public void onEmailConfirmationSuccessful(String email);

        /**
         * Called when the web service email confirmation action has failed.
         * @param errorCode The error code returned by the Web service.
         * @param errorMessage The error message returned by the Web service.
         */
        public void onEmailConfirmationFailed(int errorCode, String errorMessage);
    }

    /**
     * A helper class that wraps a result obtained from the web service.
     */
    class Result {
        String email;
        int errorCode;
        String errorMessage;

        public Result(String email, int errorCode) {
            this(email, errorCode, null);
        }

        public Result(String email, int errorCode, String errorMessage) {
            this.email = email;
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }
    }
}
