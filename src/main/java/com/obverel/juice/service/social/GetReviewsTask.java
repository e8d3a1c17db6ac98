/*
 * Fetches the reviews for one social id of the configured Application on an AsyncTask background
 * thread, then reports the outcome to a GetReviewsCallback on the main thread. doInBackground
 * passes the id to getReviews. getReviews builds a SocialRequest, encodes it with the task's
 * ObjectMapper, calls the web service and decodes the reply. A decoded server error leaves
 * getReviews as a WebServiceException and becomes an error Result. Every other failure is logged
 * and yields a null Result. onPostExecute picks one callback method from the shape of the Result.
 */
package com.obverel.juice.service.social;

import android.os.AsyncTask;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.JsonNodeType;
import com.obverel.juice.model.Application;
import com.obverel.juice.model.Review;
import com.obverel.juice.service.ws.WebServiceException;
import com.obverel.juice.util.Log;

import java.io.IOException;
import java.security.GeneralSecurityException;

class GetReviewsTask extends AsyncTask<String, Void, GetReviewsTask.Result> {
    private static final String TAG = GetReviewsTask.class.getSimpleName();

    private GetReviewsCallback callback;
    private Application application;
    private SocialWebService webService;
    /**
     * One mapper per task, used both to encode the request and to decode the reply.
     */
    private ObjectMapper mapper;

    public GetReviewsTask(Application application, SocialWebService webService,
            GetReviewsCallback callback) {
        this.application = application;
        this.webService = webService;
        this.callback = callback;
        this.mapper = new ObjectMapper();
    }

    @Override
    protected Result doInBackground(String... params) {
        // Only the first parameter is read, so execute must get at least one id or this throws
        // ArrayIndexOutOfBoundsException.
        String socialId = params[0];

        try {
            Review[] reviews = getReviews(socialId);

            // Null covers encoding failures, a null reply, unexpected JSON and logged I/O or
            // security errors; all of them reach the callback as code 0 with no message.
            if (reviews == null) {
                return null;
            }

            // -1 marks success, but onPostExecute only checks reviews, so an empty array from the
            // server still counts as success.
            return new Result(reviews, -1);
        }
        catch (WebServiceException ex) {
            String errorMessage = ex.getException().getMessage();
            int errorStatus = ex.getException().getStatus();
            Log.e(TAG, "Server-side exception: %s (%d)", errorMessage, errorStatus);

            // reviews stays null, so onPostExecute takes the failure branch with the server's own
            // status, e.g. a status of 500 arrives as errorCode 500.
            return new Result(null, errorStatus, errorMessage);
        }
    }

    @Override
    protected void onPostExecute(Result result) {
        if (result == null) {
            callback.onGetReviewsFailed(0, null);
        }
        else if (result.reviews != null) {
            callback.onGetReviewsSuccessful(result.reviews);
        }
        else {
            callback.onGetReviewsFailed(result.errorCode, result.errorMessage);
        }
    }

    private Review[] getReviews(String socialId) throws WebServiceException {
        SocialRequest request = new SocialRequest();
        request.setSocialId(socialId);
        request.setApplicationPk(application.getPk());

        String payload = getPayload(request);

        if (payload == null) {
            return null;
        }

        // Declared outside the try so the JSON catch can log the raw reply.
        String response = null;

        try {
            response = webService.getReviews(payload);

            if (response == null) {
                return null;
            }

            JsonNode node = mapper.readTree(response);

            // A JSON array is the success shape and maps straight to Review[]; an object is
            // checked as a possible server error.
            if (node.getNodeType() == JsonNodeType.ARRAY) {
                return mapper.treeToValue(node, Review[].class);
            }
            else if (node.getNodeType() == JsonNodeType.OBJECT) {
                WebServiceException ex = mapper.treeToValue(node, WebServiceException.class);
                // The object only counts as an error when its nested exception is present;
                // otherwise it is logged and the method falls through to return null.
                if (ex != null && ex.getException() != null) {
                    throw ex;
                }
                else {
                    Log.d(TAG, "Unexpected getRatings response: %s", response);
                }
            }
            else {
                Log.d(TAG, "Unexpected getRatings response: %s", response);
            }
        }
        catch (JsonParseException | JsonMappingException ex) {
            Log.e(TAG, ex, "JSON error occurred while decoding response %s", response);
        }
        catch (IOException ex) {
            Log.e(TAG, ex, "An error occurred while getting reviews for %s", payload);
        }
        catch (GeneralSecurityException ex) {
            Log.e(TAG, ex, "A security error occurred while getting reviews for %s", payload);
        }

        return null;
    }

    /**
     * Returns null instead of throwing when the request can't be encoded, so getReviews stops
     * before any network call.
     */
    private String getPayload(SocialRequest request) {
        try {
            return mapper.writeValueAsString(request);
        }
        catch (JsonProcessingException ex) {
            Log.e(TAG, ex, "An error occurred while encoding object: %s", request);
            return null;
        }
    }

    /**
     * Carries either the reviews or the server's status and message; which one is set tells
     * onPostExecute which callback to call.
     */
    class Result {
        Review[] reviews;
        int errorCode;
        String errorMessage;

        public Result(Review[] reviews, int errorCode) {
            this(reviews, errorCode, null);
        }

        public Result(Review[] reviews, int errorCode, String errorMessage) {
            this.reviews = reviews;
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }
    }

    public interface GetReviewsCallback {
        void onGetReviewsSuccessful(Review[] reviews);
        void onGetReviewsFailed(int errorCode, String errorMessage);
    }
}
