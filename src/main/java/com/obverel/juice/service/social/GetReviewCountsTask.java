/*
 * Fetches review counts for one Application on a background thread and reports them to a
 * GetReviewCountsCallback on the main thread. The Application itself is serialized as the request
 * body and sent through SocialWebService.getReviewCounts. A top-level JSON array in the reply
 * becomes ReviewCount[], while a top-level object with an exception part is thrown as
 * WebServiceException. doInBackground turns it into a Result carrying the server's status and
 * message. A null Result means a failure handled on the device, reported to the callback as code 0
 * with a null message.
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
import com.obverel.juice.model.custom.ReviewCount;
import com.obverel.juice.service.ws.WebServiceException;
import com.obverel.juice.util.Log;

import java.io.IOException;
import java.security.GeneralSecurityException;

class GetReviewCountsTask extends AsyncTask<Application, Void, GetReviewCountsTask.Result> {

    /**
     * onPostExecute invokes exactly one of these for each finished run.
     */
    public interface GetReviewCountsCallback {

        public abstract void onGetReviewCountsSuccessful(ReviewCount[] reviewCounts);

        public abstract void onGetReviewCountsFailed(int errorCode, String errorMessage);

    }

    private static final String TAG = GetReviewCountsTask.class.getSimpleName();
    private SocialWebService webService;
    private GetReviewCountsCallback callback;
    /**
     * Created per task and used for both encoding the Application and decoding the reply.
     */
    private ObjectMapper mapper;

    public GetReviewCountsTask(SocialWebService webService, GetReviewCountsCallback callback) {
        this.webService = webService;
        this.callback = callback;
        this.mapper = new ObjectMapper();
    }

    @Override
    protected Result doInBackground(Application... params) {
        // Only params[0] is used, so execute must be passed at least one Application.
        Application app = params[0];
        Result res;

        try {
            ReviewCount[] reviewCounts = getReviewCounts(app);
            // A null array covers encoding, transport, security and decoding failures as well as
            // unexpected reply shapes, all mapped to a null Result.
            if (reviewCounts == null) {
                res = null;
            } else {
                // -1 is a filler code; onPostExecute picks the success path from the non-null
                // array.
                res = new Result(reviewCounts, -1);
            }
        } catch (WebServiceException e) {
            // From the object branch of getReviewCounts, getException was verified non-null before
            // the throw, so these reads rely on that check.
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
            // No server status exists for a local failure, so 0 and a null message are reported.
            callback.onGetReviewCountsFailed(0, null);
        } else if (result.reviewCounts != null) {
            callback.onGetReviewCountsSuccessful(result.reviewCounts);
        } else {
            callback.onGetReviewCountsFailed(result.errorCode, result.errorMessage);
        }

    }

    /**
     * Returns the decoded counts, or null after logging a local failure, and throws
     * WebServiceException when the server replies with an error object.
     */
    private ReviewCount[] getReviewCounts(Application app) throws WebServiceException
    {
        String payload = getPayload(app);
        if (payload == null)
        {
            return null;
        }

        // calling the web service and decoding the response
        String response = null;
        try
        {
            response = this.webService.getReviewCounts(payload);

            if (response == null) {
                return null;
            }

            // The top-level node type routes the reply: an array maps to counts, an object is
            // checked for an error, and any other type is only logged.
            JsonNode root = mapper.readTree(response);
            if (root.getNodeType() == JsonNodeType.ARRAY)
            {
                return mapper.treeToValue(root, ReviewCount[].class);
            } else if (root.getNodeType() == JsonNodeType.OBJECT) {
                // An object whose exception part maps to null is not treated as an error; it is
                // logged and the method returns null.
                WebServiceException exception = mapper.treeToValue(root, WebServiceException.class);

                if (exception != null && exception.getException() != null)
                {
                    throw exception;
                } else {
                    Log.d(TAG, "Unexpected getReviewCounts response: %s", response);
                }
            } else {
                Log.d(TAG, "Unexpected getReviewCounts response: %s", response);
            }
        } catch (JsonParseException e) {
            Log.e(TAG, e, "JSON error occurred while decoding response %s", response);
        } catch (JsonMappingException e) {
            Log.e(TAG, e, "JSON error occurred while decoding response %s", response);
        } catch (IOException e) {
            Log.e(TAG, e, "An error occurred while getting comments for %s", payload);
        } catch (GeneralSecurityException e) {
            Log.e(TAG, e, "A security error occurred while getting comments for %s", payload);
        }


        return null;
    }

    /**
     * A serialization failure yields null, which makes getReviewCounts return before contacting
     * the server.
     */
    private String getPayload(Application app) {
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
     * A non-null reviewCounts marks success; otherwise errorCode and errorMessage hold the
     * server's status and message.
     */
    class Result {
        ReviewCount[] reviewCounts;
        int errorCode;
        String errorMessage;

        public Result(ReviewCount[] comments, int errorCode) {
            this(comments, errorCode, null);
        }

        public Result(ReviewCount[] comments, int errorCode, String errorMessage) {
            this.reviewCounts = comments;
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }

    }
}
