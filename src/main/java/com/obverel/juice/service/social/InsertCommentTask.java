/*
 * Sends one comment to the social web service on a background thread, then reports the stored
 * comment or a failure to an InsertCommentCallback on the main thread. insertComment stamps the
 * comment with the device language and the current time, encodes it with the task's ObjectMapper
 * and posts it. The reply is first read as a WebServiceException. If that carries a nested
 * exception it is thrown, and doInBackground turns it into an error Result; otherwise the same
 * text is read again as the comment the server returned.
 */
package com.obverel.juice.service.social;

import android.os.AsyncTask;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obverel.juice.service.ws.WebServiceException;
import com.obverel.juice.util.Log;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Calendar;
import java.util.Locale;

class InsertCommentTask
        extends AsyncTask<SocialWebServiceComment, Void, InsertCommentTask.Result> {
    private static final String TAG = InsertCommentTask.class.getSimpleName();

    private InsertCommentCallback callback;
    private SocialWebService webService;
    private ObjectMapper mapper;

    InsertCommentTask(SocialWebService webService, InsertCommentCallback callback) {
        this.webService = webService;
        this.callback = callback;
        this.mapper = new ObjectMapper();
    }

    @Override
    protected Result doInBackground(SocialWebServiceComment... comments) {
        // Only the first argument is used; execute must be given at least one comment.
        SocialWebServiceComment comment = comments[0];

        try {
            SocialWebServiceComment insertedComment = insertComment(comment);

            if (insertedComment == null) {
                return null;
            }

            // -1 is the success code; the callback receives only the comment.
            return new Result(insertedComment, -1);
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
        // A null Result comes from an encoding, I/O, security or JSON failure or a null reply, and
        // reaches the callback as code 0 with a null message.
        if (result == null) {
            callback.onInsertCommentFailed(0, null);
        }
        else if (result.comment != null) {
            callback.onInsertCommentSuccessful(result.comment);
        }
        else {
            callback.onInsertCommentFailed(result.errorCode, result.errorMessage);
        }
    }

    private SocialWebServiceComment insertComment(SocialWebServiceComment comment)
            throws WebServiceException {
        // These setters change the caller's own object, so the caller sees the language code
        // (lowercase, such as "en") and the epoch-millisecond timestamp as well.
        comment.setLang(Locale.getDefault().getLanguage());
        comment.setDate(Calendar.getInstance().getTimeInMillis());

        String payload = getPayload(comment);

        if (payload == null) {
            return null;
        }

        String response = null;

        try {
            response = webService.insertComment(payload);

            if (response == null) {
               return null;
            }

            // Every reply is tried as an error envelope first; only when no nested exception is
            // found is the same text decoded a second time as the comment.
            WebServiceException ex = mapper.readValue(response, WebServiceException.class);
            if (ex != null && ex.getException() != null) {
                throw ex;
            }

            return mapper.readValue(response, SocialWebServiceComment.class);
        }
        catch (JsonParseException | JsonMappingException ex) {
            Log.e(TAG, ex, "JSON error occurred while decoding response %s", response);
        }
        catch (IOException ex) {
            Log.e(TAG, ex, "An error occurred while sending comment %s", payload);
        }
        catch (GeneralSecurityException ex) {
            Log.e(TAG, ex, "A security error occurred while sending comment %s", payload);
        }

        return null;
    }

    /**
     * Null means the comment could not be encoded, and insertComment then sends no request.
     */
    private String getPayload(SocialWebServiceComment social) {
        try {
            return mapper.writeValueAsString(social);
        }
        catch (JsonProcessingException ex) {
            Log.e(TAG, ex, "An error occurred while encoding object: %s", social);
            return null;
        }
    }

    interface InsertCommentCallback {
        void onInsertCommentSuccessful(SocialWebServiceComment insertedComment);
        void onInsertCommentFailed(int errorCode, String errorMessage);
    }

    class Result {
        SocialWebServiceComment comment;
        int errorCode;
        String errorMessage;

        public Result(SocialWebServiceComment comment, int errorCode) {
            this(comment, errorCode, null);
        }

        public Result(SocialWebServiceComment comment, int errorCode, String errorMessage) {
            this.comment = comment;
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }
    }
}
