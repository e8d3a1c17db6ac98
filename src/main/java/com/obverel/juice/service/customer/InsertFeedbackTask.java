/*
 * Sends one Feedback to the customer web service on a background thread and reports the outcome on
 * the main thread through InsertFeedbackCallback. doInBackground encodes the feedback as JSON with
 * Jackson and posts it. It then decodes the reply, first as a server exception and then as a
 * Feedback. onPostExecute turns the resulting Result into either a success or a failure callback.
 * A null Result stands for a local failure such as an encoding, transport, security or JSON error,
 * while a Result without feedback carries the server's status and message.
 */
package com.obverel.juice.service.customer;

import android.os.AsyncTask;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obverel.juice.model.Feedback;
import com.obverel.juice.service.ws.WebServiceException;
import com.obverel.juice.util.Log;

import java.io.IOException;
import java.security.GeneralSecurityException;

class InsertFeedbackTask extends AsyncTask<Feedback, Void, InsertFeedbackTask.Result> {

    private static final String TAG = InsertFeedbackTask.class.getSimpleName();

    private CustomerWebService webService;
    private ObjectMapper mapper;
    private InsertFeedbackCallback callback;

    public InsertFeedbackTask(CustomerWebService webService,
            InsertFeedbackCallback callback) {
        this.webService = webService;
        this.callback = callback;

        // One mapper per task instance, used both to encode the request and to decode the
        // response.
        mapper = new ObjectMapper();
    }

    @Override
    protected Result doInBackground(Feedback... params) {
        // Only the first argument is read, so execute must be given at least one Feedback or this
        // index fails.
        Feedback feedback = params[0];
        try {
            Feedback insertedFeedback = insertFeedback(feedback);

            if (insertedFeedback != null) {
                // The -1 code is unused on success, because onPostExecute reads only the feedback
                // when it is present.
                return new Result(insertedFeedback, -1);
            } else {
                return null;
            }

        } catch (WebServiceException e) {

            String errorMessage = e.getException().getMessage();
            // The server status becomes the callback's error code: for example, a reply mapped
            // with status 404 ends in onInsertFeedbackFailed(404, message).
            int errorCode = e.getException().getStatus();
            Log.e(TAG, "Server-side exception: %s (%d)", errorMessage, errorCode);

            return new Result(null, errorCode, errorMessage);
        }
    }

    @Override
    protected void onPostExecute(Result result) {
        if (null == result) {
            // Local failures report code 0 and no message, which keeps them apart from server
            // errors that carry the server status.
            callback.onInsertFeedbackFailed(0, null);
        } else {
            if (null != result.feedback) {
                callback.onInsertFeedbackSuccessful(result.feedback);
            } else {
                callback.onInsertFeedbackFailed(result.errorCode,
                        result.errorMessage);
            }
        }
    }

    private Feedback insertFeedback(Feedback feedback)
            throws WebServiceException {

        String requestPayload = getPayload(feedback);
        if (null == requestPayload){
            return null;
        }

        String responsePayload = null;
        try {
            responsePayload = webService
                    .insertFeedback(requestPayload);

            if (null == responsePayload) {
                return null;
            } else {
                // First try to map as a server side exception
                WebServiceException e = mapper.readValue(
                        responsePayload, WebServiceException.class);
                // The reply counts as a server error only when its exception part was populated;
                // otherwise the same text is decoded again as a Feedback, and a mapping failure at
                // either step is caught below and yields null.
                if (null != e && null != e.getException()) {
                    throw e;
                }

                // Then try to map as a feedback object
                return mapper.readValue(responsePayload,
                        Feedback.class);
            }

        } catch (JsonParseException | JsonMappingException e) {
            Log.e(TAG, e,
                    "JSON error occurred while decoding response %s",
                    responsePayload);
        } catch (IOException e) {
            Log.e(TAG, e, "An error occurred while inserting feedback %s",
                    requestPayload);
        } catch (GeneralSecurityException e) {
            Log.e(TAG, e,
                    "A security error occurred while inserting feedback %s",
                    requestPayload);
        }

        // Every caught failure falls through to here, and doInBackground then returns a null
        // Result.
        return null;
    }

    private String getPayload(Feedback feedback) {
        String requestPayload = null;

        try {
            // On an encoding failure the payload stays null, so insertFeedback returns before any
            // network call is made.
            requestPayload = mapper.writeValueAsString(feedback);
        } catch (JsonProcessingException e) {
            Log.e(TAG, e, "An error occurred while encoding object: %s",
                    feedback);
        }

        return requestPayload;
    }

    /**
     * Filled in one of two ways by doInBackground: either the saved feedback with code -1, or no
     * feedback with the server's status and message.
     */
    class Result {
        Feedback feedback;
        int errorCode;
        String errorMessage;

        public Result(Feedback feedback, int code) {
            this(feedback, code, null);
        }

        public Result(Feedback feedback, int code, String message) {
            this.feedback = feedback;
            this.errorCode = code;
            this.errorMessage = message;
        }
    }

    public static interface InsertFeedbackCallback {
        void onInsertFeedbackSuccessful(Feedback feedback);

        void onInsertFeedbackFailed(int errorCode, String errorMessage);
    }
}
