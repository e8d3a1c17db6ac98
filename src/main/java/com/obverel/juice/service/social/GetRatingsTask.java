/*
 * Fetches the ratings for one social id within a fixed Application on a background thread and
 * reports them to a GetRatingsCallback on the main thread. getRatings builds a SocialRequest from
 * the social id given to execute and the stored Application's pk, serializes it, and posts it
 * through SocialWebService. A top-level array in the reply becomes Rating[]. A top-level object
 * holding an exception part is thrown as WebServiceException and turned into a Result with the
 * server's status and message. Local failures yield a null Result, which onPostExecute reports as
 * code 0 with no message.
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
import com.obverel.juice.model.Rating;
import com.obverel.juice.service.ws.WebServiceException;
import com.obverel.juice.util.Log;

import java.io.IOException;
import java.security.GeneralSecurityException;

class GetRatingsTask extends AsyncTask<String, Void, GetRatingsTask.Result> {

    /**
     * Exactly one of these runs for each completed task, chosen by onPostExecute from the Result.
     */
    public interface GetRatingsCallback {

        public abstract void onGetRatingsSuccessful(Rating[] ratings);

        public abstract void onGetRatingsFailed(int errorCode, String errorMessage);

    }

    private static final String TAG = GetRatingsTask.class.getSimpleName();
    private SocialWebService webService;
    private GetRatingsCallback callback;
    private ObjectMapper mapper;
    /**
     * Fixed at construction; only its pk goes into each request.
     */
    private Application application;

    public GetRatingsTask(Application application, SocialWebService webService,
            GetRatingsCallback callback) {
        this.application = application;
        this.webService = webService;
        this.callback = callback;
        this.mapper = new ObjectMapper();
    }

    @Override
    protected Result doInBackground(String... params) {
        // Only the first argument is read, so execute must supply at least one social id.
        String socialId = params[0];
        Result res;

        try {
            Rating[] ratings = getRatings(socialId);
            // Null stands for any locally handled failure, including encoding, transport,
            // security, decoding or an unexpected shape, and becomes a null Result.
            if (ratings == null) {
                res = null;
            } else {
                // -1 only fills errorCode; success is recognised by ratings being non-null.
                res = new Result(ratings, -1);
            }
        } catch (WebServiceException e) {
            // When thrown from the object branch of getRatings, getException has already been
            // checked non-null.
            String message = e.getException().getMessage();
            int code = e.getException().getStatus();

            Log.e(TAG, "Server-side exception: %s (%d)", message, code);

            res = new Result(null, code, message);
        }

        return res;

    }

    @Override
    protected void onPostExecute(Result result) {

        if (result == null) {
            // 0 with a null message signals a device-side failure, distinct from a server-reported
            // status.
            callback.onGetRatingsFailed(0, null);
        } else if (result.ratings != null) {
            callback.onGetRatingsSuccessful(result.ratings);
        } else {
            callback.onGetRatingsFailed(result.errorCode, result.errorMessage);
        }

    }

    /**
     * Returns the decoded ratings, or null after logging a local failure, and throws
     * WebServiceException when the server answers with an error object.
     */
    private Rating[] getRatings(String socialId) throws WebServiceException
    {
        // building objects in JSON
        SocialRequest data = new SocialRequest();
        data.setSocialId(socialId);
        // Each request combines the per-call social id with this task's application pk.
        data.setApplicationPk(this.application.getPk());
        String payload = getPayload(data);
        if (payload == null)
        {
            return null;
        }

        // calling the web service and decoding the response
        String response = null;
        try
        {
            response = this.webService.getRatings(payload);

            if (response == null) {
                return null;
            }

            // The reply is read as a tree so its top-level type can pick the target: Rating[] for
            // an array, WebServiceException for an object.
            JsonNode root = mapper.readTree(response);
            if (root.getNodeType() == JsonNodeType.ARRAY)
            {
                return mapper.treeToValue(root, Rating[].class);
            } else if (root.getNodeType() == JsonNodeType.OBJECT) {
                // If the mapped exception part is null, the object is only logged as unexpected
                // and the method returns null.
                WebServiceException exception = mapper.treeToValue(root, WebServiceException.class);

                if (exception != null && exception.getException() != null)
                {
                    throw exception;
                } else {
                    Log.d(TAG, "Unexpected getRatings response: %s", response);
                }
            } else {
                Log.d(TAG, "Unexpected getRatings response: %s", response);
            }
        } catch (JsonParseException e) {
            Log.e(TAG, e, "JSON error occurred while decoding response %s", response);
        } catch (JsonMappingException e) {
            Log.e(TAG, e, "JSON error occurred while decoding response %s", response);
        } catch (IOException e) {
            Log.e(TAG, e, "An error occurred while getting ratings for %s", payload);
        } catch (GeneralSecurityException e) {
            Log.e(TAG, e, "A security error occurred while getting ratings for %s", payload);
        }

        return null;
    }

    /**
     * Logs and returns null on serialization failure, which stops getRatings before any network
     * call.
     */
    private String getPayload(SocialRequest app) {
        try
        {
            return mapper.writeValueAsString(app);
        }
        catch (JsonProcessingException e)
        {
            Log.e(TAG, e, "An error occurred while encoding object: %s", app);
            return null;
        }
    }

    /**
     * Moves either ratings or a server error from the background thread to onPostExecute; a
     * non-null ratings array means success.
     */
    class Result {
        Rating[] ratings;
        int errorCode;
        String errorMessage;

        public Result(Rating[] ratings, int errorCode) {
            this(ratings, errorCode, null);
        }

        public Result(Rating[] ratings, int errorCode, String errorMessage) {
            this.ratings = ratings;
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }

    }
}
