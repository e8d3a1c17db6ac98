/*
 * Sends one Feedback to the web service as JSON on a background thread and reports the outcome to
 * a callback on the UI thread. updateFeedback encodes the feedback, posts it, and parses the
 * response twice: first as a WebServiceException, which is thrown if it holds an inner exception,
 * then as the returned Feedback. Encoding, transport, security and parse failures collapse to a
 * null result. doInBackground turns a thrown server error into a Result with its status and
 * message. onPostExecute maps the Result, or null, onto one of the two callback methods.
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

class UpdateFeedbackTask extends AsyncTask<Feedback, Void, UpdateFeedbackTask.Result> {

    /**
     * onPostExecute calls exactly one of these once per run of the task.
     */
    public interface UpdateFeedbackCallback {
        void onUpdateFeedbackSuccessful(Feedback feedback);

        void onUpdateFeedbackFailed(int errorCode, String errorMessage);
    }

    private static final String TAG = UpdateFeedbackTask.class.getSimpleName();

    /**
     * One instance per task, used for the request encoding and both response parses.
     */
    private ObjectMapper mapper;
    private CustomerWebService webService;
    private UpdateFeedbackCallback callback;

    public UpdateFeedbackTask(CustomerWebService webService, UpdateFeedbackCallback callback) {
        this.webService = webService;
        this.callback = callback;
        mapper = new ObjectMapper();
    }

    @Override
    protected Result doInBackground(Feedback... params) {
        // Only the first argument is read; execute needs at least one Feedback or this index
        // throws.
        final Feedback feedback = params[0];
        try {
            final Feedback updated = updateFeedback(feedback);
            if (updated == null) {
                return null;
            } else {
                // -1 is a filler; the code is ignored whenever feedback is non-null.
                return new Result(updated, -1);
            }
        } catch (WebServiceException e) {
            // The throw in updateFeedback is guarded by a non-null getException(), so these calls
            // always see an inner exception.
            final String errorMessage = e.getException().getMessage();
            final int errorCode = e.getException().getStatus();
            Log.e(TAG, "Server-side exception: %s (%d)", errorMessage, errorCode);

            return new Result(null, errorCode, errorMessage);
        }
    }

    @Override
    protected void onPostExecute(Result result) {
        // Null stands for any local failure and is reported as code 0 with no message.
        if (result == null) {
            callback.onUpdateFeedbackFailed(0, null);
        } else if (result.feedback != null) {
            callback.onUpdateFeedbackSuccessful(result.feedback);
        } else {
            callback.onUpdateFeedbackFailed(result.errorCode, result.errorMessage);
        }
    }

    /**
     * Returns the server's Feedback, or null on any local failure; a server-reported error is
     * thrown instead.
     */
    private Feedback updateFeedback(Feedback feedback) throws WebServiceException {
        final String payload = getPayload(feedback);
        if (payload == null) {
            return null;
        }

        // Stays null when the call throws, and the null check below then returns early.
        String response = null;
        try {
            response = webService.updateFeedback(payload);
        } catch (JsonParseException e) {
            Log.e(TAG, e, "JSON error occurred while decoding response %s", response);
        } catch (JsonMappingException e) {
            Log.e(TAG, e, "JSON error occurred while decoding response %s", response);
        } catch (IOException e) {
            Log.e(TAG, e, "An error occurred while updating feedback %s", payload);
        } catch (GeneralSecurityException e) {
            Log.e(TAG, e, "A security error occurred while updating feedback %s", payload);
        }

        if (response == null) {
            return null;
        }

        try {
            // Unlike the customer tasks, no key is checked first: every body is read as a
            // WebServiceException, and a mapping failure here is caught below and ends in null.
            final WebServiceException exception = mapper.readValue(response, WebServiceException.class);
            if (exception != null && exception.getException() != null) {
                throw exception;
            } else {
                // Reached only when the first parse found no inner exception; the same text is
                // decoded again as Feedback.
                return mapper.readValue(response, Feedback.class);
            }
        } catch (JsonParseException e) {
            Log.e(TAG, e, "JSON error occurred while decoding response %s", response);
        } catch (JsonMappingException e) {
            Log.e(TAG, e, "JSON error occurred while decoding response %s", response);
        } catch (IOException e) {
            Log.e(TAG, e, "An error occurred while updating feedback %s", payload);
        }

        return null;
    }

    /**
     * A null payload stops updateFeedback before the network call.
     */
    private String getPayload(Feedback feedback) {
        try {
            return mapper.writeValueAsString(feedback);
        } catch (JsonProcessingException e) {
            Log.e(TAG, e, "An error occurred while encoding object: %s", feedback);
            return null;
        }
    }

    /**
     * Either feedback on success or an error code and message; onPostExecute chooses by whether
     * feedback is null.
     */
    class Result {

        Feedback feedback;

        int errorCode;
        String errorMessage;

        public Result(Feedback feedback, int errorCode) {
            this(feedback, errorCode, null);
        }

        public Result(Feedback feedback, int errorCode, String errorMessage) {
            this.feedback = feedback;
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }
    }
}
