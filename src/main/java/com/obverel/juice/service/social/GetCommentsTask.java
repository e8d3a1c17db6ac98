/*
 * Fetches the comments for one social id within a fixed Application on a background thread and
 * delivers them to a GetCommentsCallback on the main thread. Each run builds a SocialRequest from
 * the social id passed to execute and the pk of the Application given at construction. It
 * serializes that request, sends it through SocialWebService, and maps the reply by its top-level
 * JSON type. An array becomes SocialWebServiceComment[], and an object holding an exception part
 * is thrown as WebServiceException. The Result handed to onPostExecute decides which callback
 * runs: null for local failures, comments for success, or the server's status and message.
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
import com.obverel.juice.service.ws.WebServiceException;
import com.obverel.juice.util.Log;

import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * Task to get comments from server.
 */
class GetCommentsTask extends AsyncTask<String, Void, GetCommentsTask.Result> {

    /**
     * onPostExecute calls exactly one of these for each run; error 0 with a null message means the
     * failure happened on the device.
     */
    interface GetCommentsCallback {

        void onGetCommentsSuccessful(SocialWebServiceComment[] result);

        void onGetCommentsFailed(int error, String message);
    }

    private static final String TAG = GetCommentsTask.class.getSimpleName();
    private SocialWebService webService;
    private GetCommentsCallback callback;
    private ObjectMapper mapper;
    /**
     * Only its pk is read, once per request; the Application is fixed for the task's lifetime,
     * while the social id arrives through execute.
     */
    private Application application;

    GetCommentsTask(Application application, SocialWebService webService,
                    GetCommentsCallback callback) {
        this.application = application;
        this.webService = webService;
        this.callback = callback;
        this.mapper = new ObjectMapper();
    }

    @Override
    protected Result doInBackground(String... params) {
        // Only params[0] is used, so execute needs at least one social id.
        String socialId = params[0];
        Result res;

        try {
            SocialWebServiceComment[] comments = getComments(socialId);
            // Null here covers payload encoding, transport, security and decoding failures, as
            // well as unexpected reply shapes, and collapses them into a null Result.
            if (comments == null) {
                res = null;
            } else {
                // -1 is a filler code on success and is never passed to the callback.
                res = new Result(comments, -1);
            }
        } catch (WebServiceException e) {
            // The object branch of getComments throws only after checking that getException is
            // non-null, so these reads rely on that check.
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
            // A null Result carries no server status, so 0 and null are reported instead.
            callback.onGetCommentsFailed(0, null);
        } else if (result.comments != null) {
            callback.onGetCommentsSuccessful(result.comments);
        } else {
            callback.onGetCommentsFailed(result.errorCode, result.errorMessage);
        }

    }

    private SocialWebServiceComment[] getComments(String socialId)
            throws WebServiceException
    {
        // building objects in JSON
        SocialRequest data = new SocialRequest();
        // The request pairs the caller's social id with this task's application pk, so the same
        // task instance always queries within one application.
        data.setSocialId(socialId);
        data.setApplicationPk(application.getPk());
        String payload = getPayload(data);

        if (payload == null) {
            return null;
        }

        // calling the web service and decoding the response
        String response = null;
        try
        {
            response = this.webService.getComments(payload);

            if (response == null) {
                return null;
            }

            // The top-level node type decides the mapping: an array maps to comments, an object to
            // an error, and anything else is only logged.
            JsonNode root = mapper.readTree(response);
            if (root.getNodeType() == JsonNodeType.ARRAY)
            {
                return mapper.treeToValue(root, SocialWebServiceComment[].class);
            } else if (root.getNodeType() == JsonNodeType.OBJECT) {
                // An object without a usable exception part is logged as unexpected and ends in a
                // null return rather than a throw.
                WebServiceException exception = mapper.treeToValue(root, WebServiceException.class);

                if (exception != null && exception.getException() != null)
                {
                    throw exception;
                } else {
                    Log.d(TAG, "Unexpected getComments response: %s", response);
                }
            } else {
                Log.d(TAG, "Unexpected getComments response: %s", response);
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
     * Returns null after logging when serialization fails; getComments then returns null without
     * calling the server.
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
     * A non-null comments array marks success; otherwise errorCode and errorMessage hold the
     * server's status and message.
     */
    class Result {
        SocialWebServiceComment[] comments;
        int errorCode;
        String errorMessage;

        public Result(SocialWebServiceComment[] comments, int errorCode) {
            this(comments, errorCode, null);
        }

        public Result(SocialWebServiceComment[] comments, int errorCode, String errorMessage) {
            this.comments = comments;
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }

    }
}
