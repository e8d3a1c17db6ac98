/*
 * Fetches comment counts for one Application on a background thread and delivers them to a
 * GetCommentCountsCallback on the main thread. doInBackground serializes the Application to JSON
 * with the task's ObjectMapper, sends it through SocialWebService, and decodes the reply. A
 * top-level JSON array becomes CommentCount[]. A top-level object is read as a server error and
 * thrown as WebServiceException. The outcome reaches onPostExecute in a Result: a null Result
 * means a failure handled on the device, a Result with counts means success, and a Result without
 * counts carries the server's status and message.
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
import com.obverel.juice.model.custom.CommentCount;
import com.obverel.juice.service.ws.WebServiceException;
import com.obverel.juice.util.Log;

import java.io.IOException;
import java.security.GeneralSecurityException;

class GetCommentCountsTask extends AsyncTask<Application, Void, GetCommentCountsTask.Result> {

    /**
     * onPostExecute calls exactly one of these two methods for each run, on the main thread.
     */
    public interface GetCommentCountsCallback {

        public abstract void onGetCommentCountsSuccessful(CommentCount[] commentCounts);

        public abstract void onGetCommentCountsFailed(int errorCode, String errorMessage);

    }

    private static final String TAG = GetCommentCountsTask.class.getSimpleName();
    private SocialWebService webService;
    private GetCommentCountsCallback callback;
    /**
     * Created per task and used both to encode the request body and to decode the reply.
     */
    private ObjectMapper mapper;

    public GetCommentCountsTask(SocialWebService webService, GetCommentCountsCallback callback) {
        this.webService = webService;
        this.callback = callback;
        this.mapper = new ObjectMapper();
    }

    @Override
    protected Result doInBackground(Application... params) {
        // Only the first argument is read, so execute must be given at least one Application; any
        // extra ones are ignored.
        Application app = params[0];
        Result res;

        try {
            CommentCount[] commentCounts = getCommentCounts(app);
            // A null array stands for every failure handled locally, such as encoding, transport,
            // security, malformed JSON or an unexpected shape, so it becomes a null Result instead
            // of an error code.
            if (commentCounts == null) {
                res = null;
            } else {
                // -1 fills errorCode on success; onPostExecute never reads it because
                // commentCounts is non-null.
                res = new Result(commentCounts, -1);
            }
        } catch (WebServiceException e) {
            // When the exception comes from the object branch of getCommentCounts, getException
            // was already checked non-null before the throw.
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
            // Code 0 with a null message marks a failure detected on the device rather than one
            // reported by the server.
            callback.onGetCommentCountsFailed(0, null);
        } else if (result.commentCounts != null) {
            callback.onGetCommentCountsSuccessful(result.commentCounts);
        } else {
            callback.onGetCommentCountsFailed(result.errorCode, result.errorMessage);
        }

    }

    /**
     * Returns the decoded array, or null after logging a local failure, and throws
     * WebServiceException when the server answers with an error object.
     */
    private CommentCount[] getCommentCounts(Application app) throws WebServiceException
    {
        String payload = getPayload(app);
        if (payload == null)
        {
            return null;
        }

        String response = null;
        try
        {
            response = webService.getCommentCounts(payload);

            if (response == null) {
                return null;
            }

            // Reading a tree first lets one reply be routed either to the array mapping or to the
            // error mapping by its top-level node type.
            JsonNode root = mapper.readTree(response);
            if (root.getNodeType() == JsonNodeType.ARRAY)
            {
                return mapper.treeToValue(root, CommentCount[].class);
            } else if (root.getNodeType() == JsonNodeType.OBJECT) {
                // An object whose mapped exception part is null is not treated as an error reply;
                // it is only logged and the method falls through to return null.
                WebServiceException exception = mapper.treeToValue(root, WebServiceException.class);

                if (exception != null && exception.getException() != null)
                {
                    throw exception;
                } else {
                    Log.d(TAG, "Unexpected getCommentCounts response: %s", response);
                }
            } else {
                Log.d(TAG, "Unexpected getCommentCounts response: %s", response);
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
     * A serialization failure is logged and turned into null, which makes getCommentCounts skip
     * the network call.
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
     * Carries either counts or a server error from the background thread to onPostExecute; a
     * non-null commentCounts is what marks success.
     */
    class Result {
        CommentCount[] commentCounts;
        int errorCode;
        String errorMessage;

        public Result(CommentCount[] commentCounts, int errorCode) {
            this(commentCounts, errorCode, null);
        }

        public Result(CommentCount[] commentCounts, int errorCode, String errorMessage) {
            this.commentCounts = commentCounts;
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }

    }
}
