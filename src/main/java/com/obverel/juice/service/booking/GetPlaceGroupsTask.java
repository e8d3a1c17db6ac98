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
 * A task that fetches place groups from an underlying booking web service.
 */
class GetPlaceGroupsTask extends AsyncTask<GetPlaceGroupsRequest, Void, GetPlaceGroupsTask.Result> {

    private static final String TAG = GetPlaceGroupsTask.class.getSimpleName();

    private BookingWebService webService;
    private GetPlaceGroupsCallback callback;
    private ObjectMapper mapper;

    /**
     * Creates an instance of this class from a booking web service reference and the callback to the receiver of
     * result.
     *
     * @param webService the booking web service to be used for fetching the place groups
     * @param callback the callback to the receiver of the place groups
     */
    GetPlaceGroupsTask(BookingWebService webService, GetPlaceGroupsCallback callback) {
        this.webService = webService;
        this.callback = callback;
        this.mapper = new ObjectMapper();
    }


    @Override
    protected Result doInBackground(GetPlaceGroupsRequest... requests) {
        // Only the first request passed to execute is used.
        GetPlaceGroupsRequest request = requests[0];
        try {
            BookingWebServicePlaceGroup[] placeGroups = getPlaceGroups(request);
            if (placeGroups == null) {
                // A null from the fetch covers serialization, transport and decoding failures
                // alike; it is reported as code 0 with a null message.
                return  null;
            }
            // -1 marks a successful result that carries no error code.
            return new Result(placeGroups, -1);
        } catch (WebServiceException ex) {
            String errorMessage = ex.getException().getMessage();
            int errorCode = ex.getException().getStatus();
            Log.e(TAG, "Server-side exception: %s (%d)", errorMessage, errorCode);
            // Server-side errors keep their status and message so the failure callback can show
            // them.
            return new Result(null, errorCode, errorMessage);
        }
    }

    @Override
    protected void onPostExecute(Result result) {
        if (result == null) {
            callback.onGetPlaceGroupsFailure(0, null);
            return;
        }

        // A non-null array, even an empty one, counts as success.
        if (result.placeGroups != null) {
            callback.onGetPlaceGroupsSuccess(result.placeGroups);
        } else {
            callback.onGetPlaceGroupsFailure(result.errorCode, result.errorMessage);
        }
    }

    private BookingWebServicePlaceGroup[] getPlaceGroups(GetPlaceGroupsRequest request) throws WebServiceException {
        String payload = getPayload(request);
        if (payload == null) {
            return null;
        }

        String jsonResponse = null;
        try {
            jsonResponse = webService.getPlaceGroups(payload);

            if (jsonResponse == null) {
                return null;
            }

            // Parsing to a tree first lets the node type choose between the place groups array and
            // a server error object.
            JsonNode jsonNode = mapper.readTree(jsonResponse);

            // Now, since we don't know if we received an exception from the server, or the actual response, we parse the
            // response logic
            //
            // If we receive an array, we parse it as an array of place groups
            if (jsonNode.getNodeType() == JsonNodeType.ARRAY) {
                return mapper.treeToValue(jsonNode, BookingWebServicePlaceGroup[].class);
            }

            // If we receive an object, we check if we received an exception on the server-side
            if (jsonNode.getNodeType() == JsonNodeType.OBJECT) {
                WebServiceException ex = mapper.treeToValue(
                        jsonNode,
                        WebServiceException.class);
                // An object lacking an exception part is not a valid reply and yields null.
                if (ex != null && ex.getException() != null) {
                    throw ex;
                }
                Log.d(TAG, "Unexpected getPlaceGroups response: %s", jsonResponse);
                return null;
            }

            // Scalars and other non-container responses are logged and discarded.
            Log.d(TAG, "Unexpected getPlaceGroups response: %s", jsonResponse);
            return null;
        } catch (JsonParseException | JsonMappingException ex) {
            Log.e(TAG, ex, "JSON error occurred while decoding place groups %s", jsonResponse);
            return null;
        } catch (IOException ex) {
            Log.e(TAG, ex, "An error occurred while getting place groups %s", payload);
            return null;
        } catch (GeneralSecurityException ex) {
            Log.e(TAG, ex, "A security error occurred while getting place groups %s", payload);
            return null;
        }
    }

    private String getPayload(GetPlaceGroupsRequest request) {
        try {
            return mapper.writeValueAsString(request);
        } catch (JsonProcessingException ex) {
            Log.e(TAG, ex, "An error occurred while encoding object: %s", request);
            return null;
        }
    }

    interface GetPlaceGroupsCallback {
        void onGetPlaceGroupsSuccess(BookingWebServicePlaceGroup[] placeGroups);

        void onGetPlaceGroupsFailure(int errorCode, String errorMessage);
    }

    class Result {
        BookingWebServicePlaceGroup[] placeGroups;
        int errorCode;
        String errorMessage;

        Result(BookingWebServicePlaceGroup[] placeGroups, int errorCode) {
            this(placeGroups, errorCode, null);
        }

        Result(BookingWebServicePlaceGroup[] placeGroups, int errorCode, String errorMessage) {
            this.placeGroups = placeGroups;
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }
    }
}
