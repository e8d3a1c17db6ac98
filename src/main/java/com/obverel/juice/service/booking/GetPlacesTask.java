/*
 * Fetches places from the booking web service on a background thread and hands the outcome to a
 * GetPlacesCallback once the task finishes. doInBackground encodes the request to JSON with the
 * task's ObjectMapper and sends it through webService.getPlaces. A JSON array in the reply is
 * decoded into places, and a JSON object is decoded as a server-side WebServiceException. The
 * outcome is packed into a Result, or null when nothing usable came back, and onPostExecute turns
 * that into a success or failure callback.
 */
package com.obverel.juice.service.booking;

import android.os.AsyncTask;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.JsonNodeType;
import com.obverel.juice.service.ws.WebServiceException;
import com.obverel.juice.util.Log;

import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * The asynchronous task that retrieves places from a booking web service.
 */
class GetPlacesTask extends AsyncTask<GetPlacesRequest, Void, GetPlacesTask.Result> {

    private static final String TAG = GetPlacesTask.class.getSimpleName();

    /**
     * Represents the result of getting places.
     */
    class Result {
        /**
         * Non-null exactly when the call succeeded; onPostExecute decides success by this field,
         * not by errorCode.
         */
        BookingWebServicePlace[] places;
        int errorCode;
        String errorMessage;

        Result(BookingWebServicePlace[] places, int errorCode) {
            this(places, errorCode, null);
        }

        Result(BookingWebServicePlace[] places, int errorCode, String errorMessage) {
            this.places = places;
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }
    }

    /**
     * The interface to be notified when this task completes successfully or unsuccessfully.
     */
    interface GetPlacesCallback {

        /**
         * Called when places were returned by the server.
         *
         * @param places the places returned by the server.
         */
        void onGetPlacesSuccess(BookingWebServicePlace[] places);

        /**
         * Called when retrieving places failed.
         *
         * @param errorCode the error code from the server.
         * @param errorMessage the error message from the server.
         */
        void onGetPlacesFailure(int errorCode, String errorMessage);
    }

    private BookingWebService webService;
    private ObjectMapper mapper;
    private GetPlacesCallback callback;

    /**
     * Creates an instance of the task.
     *
     * @param webService the web service to use to get places.
     * @param callback the callback for this task.
     */
    GetPlacesTask(BookingWebService webService, GetPlacesCallback callback) {
        this.webService = webService;
        this.callback = callback;

        mapper = new ObjectMapper();
    }

    @Override
    protected Result doInBackground(GetPlacesRequest... params) {
        Result result;
        try {
            BookingWebServicePlace[] places = getPlaces(params[0]);
            if (places == null) {
                result = null;
            } else {
                // -1 is only a filler code for success, since success is judged by places being
                // non-null.
                result = new Result(places, -1);
            }
        } catch (WebServiceException e) {
            // getException() is non-null here because getPlaces throws only after checking it.
            String errorMessage = e.getException().getMessage();
            int errorCode = e.getException().getStatus();
            Log.e(TAG, "Server-side exception: %s (%d)", errorMessage, errorCode);
            result =  new Result(null, errorCode, errorMessage);
        }
        return result;
    }

    @Override
    protected void onPostExecute(Result result) {
        // Null covers every local failure (encoding, transport, security, bad JSON, unexpected
        // reply shape), reported as code 0 with no message.
        if (result == null) {
            callback.onGetPlacesFailure(0, null);
        } else if (result.places != null) {
            callback.onGetPlacesSuccess(result.places);
        } else {
            callback.onGetPlacesFailure(result.errorCode, result.errorMessage);
        }
    }

    private BookingWebServicePlace[] getPlaces(GetPlacesRequest request) throws WebServiceException {
        // An encoding failure ends the call before any network request is made.
        String payload = getPayload(request);
        if (payload == null) {
            return null;
        }

        // Declared outside the try so the JSON catch block can log the raw reply; it stays null if
        // the request itself threw.
        String response = null;
        try {
            response = webService.getPlaces(payload);
            if (response == null) {
                return null;
            }

            JsonNode rootNode = mapper.readTree(response);
            // For example, [{...}] is read as places, while {"exception":{...}} is read as a
            // server error.
            if (rootNode.getNodeType() == JsonNodeType.ARRAY) {
                return mapper.treeToValue(rootNode, BookingWebServicePlace[].class);
            } else if (rootNode.getNodeType() == JsonNodeType.OBJECT) {
                // try to decode error message from JSON
                WebServiceException webServiceException = mapper.treeToValue(rootNode, WebServiceException.class);
                // An object without an inner exception is not an error envelope; it is logged and
                // falls through to return null.
                if (webServiceException != null && webServiceException.getException() != null) {
                    throw webServiceException;
                } else {
                    Log.d(TAG, "Unexpected getPlaces response: %s", response);
                }
            } else {
                Log.d(TAG, "Unexpected getPlaces response: %s", response);
            }
        } catch (JsonParseException | JsonMappingException e) {
            Log.e(TAG, e, "JSON error occurred while decoding places %s", response);
        } catch (IOException e) {
            Log.e(TAG, e, "An error occurred while getting places %s", payload);
        } catch (GeneralSecurityException e) {
            Log.e(TAG, e, "A security error occurred while getting places %s", payload);
        }

        // Reached after any logged failure or unexpected reply shape.
        return null;
    }

    private String getPayload(GetPlacesRequest request) {
        try {
            return mapper.writeValueAsString(request);
        } catch (JsonProcessingException e) {
            Log.e(TAG, e, "An error occurred while encoding object: %s", request);
        }
        return null;
    }
}
