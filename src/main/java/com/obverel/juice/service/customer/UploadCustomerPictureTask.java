/*
 * Uploads a customer picture on a background thread and reports the id the server assigns to a
 * callback on the UI thread. The Bundle given to execute goes unchanged to the web service, and
 * uploadImage reads the JSON reply. A body with an "exception" key is thrown as a
 * WebServiceException, a body with a "pictureId" field yields that id, and anything else, as well
 * as transport, security or parse failure, yields null. doInBackground wraps these outcomes in a
 * Result, and onPostExecute maps it onto one callback method.
 */
package com.obverel.juice.service.customer;

import android.os.AsyncTask;
import android.os.Bundle;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obverel.juice.service.ws.WebServiceException;
import com.obverel.juice.util.Log;

import java.io.IOException;
import java.security.GeneralSecurityException;

class UploadCustomerPictureTask extends AsyncTask<Bundle, Void, UploadCustomerPictureTask.Result> {

    /**
     * onPostExecute calls exactly one of these once per run of the task.
     */
    interface UploadCustomerPictureCallback {
        void onUploadCustomerPictureSuccessful(String pictureId);

        void onUploadCustomerPictureFailed(int errorCode, String errorMessage);
    }

    private static final String TAG = UploadCustomerPictureTask.class.getSimpleName();

    private CustomerWebService webService;
    private UploadCustomerPictureCallback callback;
    /**
     * Used only to parse the response; unlike the other tasks, no request encoding is done here.
     */
    private ObjectMapper mapper;

    UploadCustomerPictureTask(CustomerWebService webService, UploadCustomerPictureCallback callback) {
        this.webService = webService;
        this.callback = callback;
        mapper = new ObjectMapper();
    }

    @Override
    protected Result doInBackground(Bundle... params) {
        // Only the first Bundle is used; execute must be given at least one or this index throws.
        final Bundle params_ = params[0];
        try {
            final String pictureId = uploadImage(params_);
            if (pictureId == null) {
                return null;
            } else {
                // -1 fills the error slot for a success and is never read, because onPostExecute
                // checks pictureId first.
                return new Result(pictureId, -1);
            }
        } catch (WebServiceException e) {
            // uploadImage throws only when getException() is non-null, so these calls see a
            // populated inner exception.
            final String errorMessage = e.getException().getMessage();
            final int errorCode = e.getException().getStatus();
            Log.e(TAG, "Server-side exception: %s (%d)", errorMessage, errorCode);

            return new Result(null, errorCode, errorMessage);
        }
    }

    @Override
    protected void onPostExecute(Result result) {
        // A null result covers all local failures and an error body without details, and is
        // reported as code 0 with a null message.
        if (result == null) {
            callback.onUploadCustomerPictureFailed(0, null);
        } else if (result.pictureId != null) {
            callback.onUploadCustomerPictureSuccessful(result.pictureId);
        } else {
            callback.onUploadCustomerPictureFailed(result.errorCode, result.errorMessage);
        }
    }

    /**
     * Returns the picture id, or null on any local failure; server-reported errors are thrown as
     * WebServiceException.
     */
    private String uploadImage(Bundle params) throws WebServiceException {
        // Left null if the upload throws, so the following check returns null before parsing.
        String response = null;
        try {
            response = webService.uploadCustomerPicture(params);
        } catch (JsonParseException e) {
            Log.e(TAG, e, "JSON error occurred while decoding response %s", response);
        } catch (JsonMappingException e) {
            Log.e(TAG, e, "JSON error occurred while decoding response %s", response);
        } catch (IOException e) {
            Log.e(TAG, e, "An error occurred while uploading image for customer %s", params);
        } catch (GeneralSecurityException e) {
            Log.e(TAG, e, "A security error occurred while uploading image for customer %s", params);
        }

        if (response == null) {
            return null;
        }

        try {
            JsonNode rootNode = mapper.readTree(response);
            // An "exception" key takes precedence, so a body carrying both it and "pictureId" is
            // treated as an error.
            if (rootNode.has("exception")) {
                final WebServiceException exception = mapper.treeToValue(rootNode, WebServiceException.class);
                // An error body that maps to no inner exception cannot fill a Result's code and
                // message, so it is logged and returns null.
                if (exception != null && exception.getException() != null) {
                    throw exception;
                } else {
                    Log.d(TAG, "Unexpected updatePicture response: %s", response);
                    return null;
                }
            } else {
                // If "pictureId" is missing, the response is reported as a failure.
                final JsonNode pictureIdNode = rootNode.get("pictureId");
                if (pictureIdNode == null) {
                    Log.d(TAG, "Unexpected updatePicture response: %s", response);
                    return null;
                }
                // asText gives the text form of any node type, so a numeric id such as 42 comes
                // back as "42".
                return pictureIdNode.asText();
            }
        } catch (JsonParseException e) {
            Log.e(TAG, e, "JSON error occurred while decoding response %s", response);
        } catch (JsonMappingException e) {
            Log.e(TAG, e, "JSON error occurred while decoding response %s", response);
        } catch (IOException e) {
            Log.e(TAG, e, "An error occurred while uploading image for customer %s", params);
        }

        return null;
    }

    /**
     * Holds either the picture id or a server error code and message; onPostExecute tells them
     * apart by whether pictureId is null.
     */
    class Result {

        String pictureId;

        int errorCode;
        String errorMessage;

        public Result(String pictureId, int errorCode) {
            this(pictureId, errorCode, null);
        }

        public Result(String pictureId, int errorCode, String errorMessage) {
            this.pictureId = pictureId;
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }
    }
}
