/*
 * Inserts one Review for the configured Application through the social web service on a background
 * thread, then reports the stored review or a failure to an InsertReviewCallback on the main
 * thread. insertReview attaches the application, encodes the review with the task's ObjectMapper,
 * posts it and decodes the reply twice: first as a possible WebServiceException, then as a Review.
 * A reply carrying a nested exception is thrown and becomes an error Result. Any other failure is
 * logged and leaves a null Result, which the callback sees as code 0.
 */
package com.obverel.juice.service.social;

import android.os.AsyncTask;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obverel.juice.model.Application;
import com.obverel.juice.model.Review;
import com.obverel.juice.service.ws.WebServiceException;
import com.obverel.juice.util.Log;

import java.io.IOException;
import java.security.GeneralSecurityException;

class InsertReviewTask extends AsyncTask<Review, Void, InsertReviewTask.Result> {
    private static final String TAG = InsertReviewTask.class.getSimpleName();

    private InsertReviewCallback callback;
    private Application application;
    private SocialWebService webService;
    private ObjectMapper mapper;

    public InsertReviewTask(Application application, SocialWebService webService,
            InsertReviewCallback callback) {
        this.application = application;
        this.webService = webService;
        this.callback = callback;
        this.mapper = new ObjectMapper();
    }

    @Override
    protected Result doInBackground(Review... reviews) {
        // Only the first review is sent; execute needs at least one.
        Review review = reviews[0];

        try {
            // Replaced by the server's decoded review, or by null when insertReview logged a
            // failure.
            review = insertReview(review);

            if (review == null) {
                return null;
            }

            return new Result(review, -1);
        }
        catch (WebServiceException ex) {
            String errorMessage = ex.getException().getMessage();
            int errorStatus = ex.getException().getStatus();
            Log.e(TAG, "Server-side exception: %s (%d)", errorMessage, errorStatus);

            return new Result(null, errorStatus, errorMessage);
        }
    }

    @Override
    protected void onPostExecute(Result result) {
        // Three outcomes: null gives onInsertReviewFailed(0, null), a stored review gives success,
        // and an error Result forwards the server's status and message.
        if (result == null) {
            callback.onInsertReviewFailed(0, null);
        }
        else if (result.review != null) {
            callback.onInsertReviewSuccessful(result.review);
        }
        else {
            callback.onInsertReviewFailed(result.errorCode, result.errorMessage);
        }
    }

    private Review insertReview(Review review) throws WebServiceException {
        // Changes the caller's Review in place, so the application is part of the encoded payload.
        review.setApplication(application);

        String payload = getPayload(review);

        if (payload == null) {
            return null;
        }

        String response = null;

        try {
            response = webService.insertReview(payload);

            if (response == null) {
                return null;
            }

            // A reply is treated as an error only when the decoded envelope has a nested
            // exception; otherwise the same text is decoded again as a Review.
            WebServiceException ex = mapper.readValue(response, WebServiceException.class);
            if (ex != null && ex.getException() != null) {
                throw ex;
            }

            return mapper.readValue(response, Review.class);
        }
        catch (JsonParseException | JsonMappingException ex) {
            Log.e(TAG, ex, "JSON error occurred while decoding response %s", response);
        }
        catch (IOException ex) {
            Log.e(TAG, ex, "An error occurred while inserting review %s", payload);
        }
        catch (GeneralSecurityException ex) {
            Log.e(TAG, ex, "A security error occurred while inserting review %s", payload);
        }

        return null;
    }

    private String getPayload(Review review) {
        try {
            return mapper.writeValueAsString(review);
        }
        catch (JsonProcessingException ex) {
            Log.e(TAG, ex, "An error occurred while encoding object: %s", review);
            return null;
        }
    }

    public interface InsertReviewCallback {
        void onInsertReviewSuccessful(Review insertedReview);
        void onInsertReviewFailed(int errorCode, String errorMessage);
    }

    /**
     * On success the review is set and errorCode is -1; on a server error the review is null and
     * the code and message come from the server.
     */
    class Result {
        Review review;
        int errorCode;
        String errorMessage;

        public Result(Review review, int errorCode) {
            this(review, errorCode, null);
        }

        public Result(Review review, int errorCode, String errorMessage) {
            this.review = review;
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }
    }
}
