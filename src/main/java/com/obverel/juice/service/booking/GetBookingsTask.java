package com.obverel.juice.service.booking;

import android.os.AsyncTask;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.JsonNodeType;
import com.obverel.juice.model.Booking;
import com.obverel.juice.model.Item;
import com.obverel.juice.service.ws.WebServiceException;
import com.obverel.juice.util.Log;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Date;

/**
 * A task that communicates with a booking web service to fetch bookings.
 */
class GetBookingsTask extends AsyncTask<Item, Void, Booking[]> {

    private static final String TAG = GetBookingsTask.class.getSimpleName();

    private Date date;
    private BookingWebService webService;
    private GetBookingsCallback callback;
    private ObjectMapper mapper;

    /**
     * Creates an instance of this class from a date for which the bookings are returned, a reference to a booking web
     * service and the callback to the method that is notified of the results.
     *
     * @param date the date for which the bookings are returned
     * @param webService the booking web services reference
     * @param callback the callback to the function notified of the results
     */
    public GetBookingsTask(Date date, BookingWebService webService, GetBookingsCallback callback) {
        this.date = date;
        this.webService = webService;
        this.callback = callback;
        this.mapper = new ObjectMapper();
        // The ItemMixIn is registered so items in the request are serialized with the annotations
        // it supplies.
        this.mapper.addMixIn(Item.class, ItemMixIn.class);
    }

    @Override
    protected Booking[] doInBackground(Item... items) {
        try {
            // Every failure, server-side or local, becomes a null array, so the callback cannot
            // tell an error apart from an unreadable reply.
            return getBookings(items);
        } catch (WebServiceException ex) {
            String errorMessage = ex.getException().getMessage();
            int errorCode = ex.getException().getStatus();
            Log.e(TAG, "Server-side exception: %s (%d)", errorMessage, errorCode);
            return null;
        }
    }

    @Override
    protected void onPostExecute(Booking[] result) {
        callback.onGetBookingsFinished(result);
    }

    private Booking[] getBookings(Item... items) throws WebServiceException {
        BookingRequest bookingRequest = new BookingRequest();
        // The request bundles every item passed to execute with the date given at construction.
        bookingRequest.setItems(items);
        bookingRequest.setDate(date);
        String payload = getPayload(bookingRequest);
        if (payload == null) {
            return null;
        }

        String jsonResponse = null;
        try {
            jsonResponse = webService.getBookings(payload);

            if (jsonResponse == null) {
                return null;
            }

            // The body is parsed as a tree first so its shape can decide between a bookings array
            // and an error object.
            JsonNode jsonNode = mapper.readTree(jsonResponse);

            // Now, since we don't know if we received an exception from the server, or the actual response, we parse the
            // response logic
            //
            // If we receive an array, we parse it as an array of bookings
            if (jsonNode.getNodeType() == JsonNodeType.ARRAY) {
                return mapper.treeToValue(jsonNode, Booking[].class);
            }

            // If we receive an object, we check if we received an exception on the server-side
            if (jsonNode.getNodeType() == JsonNodeType.OBJECT) {
                WebServiceException ex = mapper.treeToValue(
                        jsonNode,
                        WebServiceException.class);
                // An object with no exception part is neither bookings nor an error and falls
                // through to null.
                if (ex != null && ex.getException() != null) {
                    throw ex;
                }
                Log.d(TAG, "Unexpected getBookings response: %s", jsonResponse);
                return null;
            }

            // Any other JSON shape, such as a string or number, is logged and treated as no
            // result.
            Log.d(TAG, "Unexpected getBookings response: %s", jsonResponse);
            return null;
        } catch (JsonParseException | JsonMappingException ex) {
            Log.e(TAG, ex, "JSON error occurred while decoding response %s", jsonResponse);
            return null;
        } catch (IOException ex) {
            Log.e(TAG, ex, "An error occurred while getting bookings for %s", payload);
            return null;
        } catch (GeneralSecurityException ex) {
            Log.e(TAG, "A security error occurred while getting bookings for %s", payload);
            return null;
        }
    }

    private String getPayload(BookingRequest bookingRequest) {
        try {
            return mapper.writeValueAsString(bookingRequest);
        } catch (JsonProcessingException ex) {
            Log.e(TAG, ex, "An error occurred while encoding object: %s", bookingRequest);
            return null;
        }
    }

    private static class BookingRequest {

        private Item[] items;
        private Date date;

        public Item[] getItems() {
            return items;
        }

        public void setItems(Item[] items) {
            this.items = items;
        }

        public Date getDate() {
            return date;
        }

        public void setDate(Date date) {
            this.date = date;
        }
    }

    public interface GetBookingsCallback {
        void onGetBookingsFinished(Booking[] bookings);
    }
}
