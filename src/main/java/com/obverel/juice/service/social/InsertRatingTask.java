/*
 * Inserts one Rating for the configured Application through the social web service on a background
 * thread, then reports the stored rating or a failure to an InsertRatingCallback on the main
 * thread. insertRating attaches the application to the rating, encodes it, posts it, and reads the
 * reply first as a WebServiceException and then as a Rating. A server error with a nested
 * exception is thrown, and doInBackground turns it into a Result with the server's status and
 * message. Other failures are logged and give a null Result.
 */
package com.obverel.juice.service.social;

import android.os.AsyncTask;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obverel.juice.model.Application;
import com.obverel.juice.model.Rating;
import com.obverel.juice.service.ws.WebServiceException;
import com.obverel.juice.util.Log;

import java.io.IOException;
import java.security.GeneralSecurityException;

class InsertRatingTask extends AsyncTask<Rating, Void, InsertRatingTask.Result> {
    private static final String TAG = InsertRatingTask.class.getSimpleName();

    private InsertRatingCallback callback;
    private Application application;
    private SocialWebService webService;
    private ObjectMapper mapper;

    public InsertRatingTask(Application application, SocialWebService webService,
            InsertRatingCallback callback) {
        this.application = application;
        this.webService = webService;
        this.callback = callback;
        this.mapper = new ObjectMapper();
    }

    @Override
    protected Result doInBackground(Rating... ratings) {
        // Only ratings[0] is sent; an empty argument list throws here.
        Rating rating = ratings[0];

        try {
            // From here the variable holds the server's decoded copy rather than the object passed
            // in, or null after any logged failure.
            rating = insertRating(rating);

            if (rating == null) {
                return null;
            }

            return new Result(rating, -1);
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
        // A null Result becomes (0, null), a Result holding a rating is a success, and anything
        // else passes the server's code and message.
        if (result == null) {
            callback.onInsertRatingFailed(0, null);
        }
        else if (result.rating != null) {
            callback.onInsertRatingSuccessful(result.rating);
        }
        else {
            callback.onInsertRatingFailed(result.errorCode, result.errorMessage);
        }
    }

    private Rating insertRating(Rating rating) throws WebServiceException {
        // Mutates the caller's Rating so the encoded payload carries this task's application.
        rating.setApplication(application);

        String payload = getPayload(rating);

        if (payload == null) {
            return null;
        }

        String response = null;

        try {
            response = webService.insertRating(payload);

            if (response == null) {
                return null;
            }

            // The error check comes first: a reply whose nested exception is set is thrown, and
            // only otherwise is the same text decoded as a Rating.
            WebServiceException ex = mapper.readValue(response, WebServiceException.class);
            if (ex != null && ex.getException() != null) {
                throw ex;
            }

            return mapper.readValue(response, Rating.class);
        }
        catch (JsonParseException | JsonMappingException ex) {
            Log.e(TAG, ex, "JSON error occurred while decoding response %s", response);
        }
        catch (IOException ex) {
            Log.e(TAG, ex, "An error occurred while inserting rating %s", payload);
        }
        catch (GeneralSecurityException ex) {
            Log.e(TAG, ex, "A security error occurred while inserting rating %s", payload);
        }

        return null;
    }

    private String getPayload(Rating rating) {
        try {
            return mapper.writeValueAsString(rating);
        }
        catch (JsonProcessingException ex) {
            Log.e(TAG, ex, "An error occurred while encoding object: %s", rating);
            return null;
        }
    }

    public interface InsertRatingCallback {
        void onInsertRatingSuccessful(Rating insertedRating);
        void onInsertRatingFailed(int errorCode, String errorMessage);
    }

    /**
     * Only one side is meaningful: the rating with errorCode -1 on success, or a null rating with
     * the server's code and message.
     */
    class Result {
        Rating rating;
        int errorCode;
        String errorMessage;

        public Result(Rating rating, int errorCode) {
            this(rating, errorCode, null);
        }

        public Result(Rating rating, int errorCode, String errorMessage) {
            this.rating = rating;
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }
    }
}
