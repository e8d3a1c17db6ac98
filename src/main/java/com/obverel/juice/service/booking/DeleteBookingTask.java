/*
 * Deletes one booking on a background thread and reports the outcome to a callback on the UI
 * thread. The booking is encoded to JSON and sent through the booking web service. The reply is
 * decoded either as a server error or as the deleted booking. The outcome travels in a Result: a
 * booking on success, a server code and message on a server error, or null on any local failure.
 * onPostExecute maps these three cases to the two callback methods.
 */
package com.obverel.juice.service.booking;

import android.os.AsyncTask;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obverel.juice.model.Booking;
import com.obverel.juice.service.ws.WebServiceException;
import com.obverel.juice.util.Log;

import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * A task that communicates with a booking web service to delete a booking.
 */
class DeleteBookingTask extends AsyncTask<Booking, Void, DeleteBookingTask.Result> {

    private static final String TAG = DeleteBookingTask.class.getSimpleName();

    private BookingWebService webService;
    private DeleteBookingCallback callback;
    private ObjectMapper mapper;

    /**
     * Creates an instance of this class from a booking web service reference and deleteBooking callback
     *
     * @param webService the booking web services reference
     * @param callback the deleteBooking callback
     */
    public DeleteBookingTask(BookingWebService webService, DeleteBookingCallback callback) {
        this.webService = webService;
        this.callback = callback;
        this.mapper = new ObjectMapper();
    }

    @Override
    protected Result doInBackground(Booking... params) {
        // Only the first booking is used, so execute needs at least one; any further ones are
        // ignored.
        Booking booking = params[0];
        try {
            Booking result = deleteBooking(booking);
            if (result == null) {
                return null;
            }
            // -1 only fills the code slot; onPostExecute looks at the booking alone when it is
            // present.
            return new Result(result, -1);
        } catch (WebServiceException ex) {
            String errorMessage = ex.getException().getMessage();
            int errorCode = ex.getException().getStatus();
            Log.e(TAG, "Server-side exception: %s (%d)", errorMessage, errorCode);
            return new Result(null, errorCode, errorMessage);
        }
    }

    @Override
    protected void onPostExecute(Result result) {
        if (result == null) {
            // A null Result means encoding, transport, a non-200 status or decoding failed
            // locally, so failure is reported as code 0 with no message.
            callback.onDeleteBookingFailed(0, null);
            return;
        }
        if (result.booking == null) {
            callback.onDeleteBookingFailed(result.errorCode, result.errorMessage);
            return;
        }

        // The booking passed on is the one decoded from the server reply, not the one given to
        // execute.
        callback.onDeleteBookingSuccessful(result.booking);
    }

    private Booking deleteBooking(Booking booking) throws WebServiceException {
        String payload = getPayload(booking);
        if (payload == null) {
            return null;
        }

        String jsonResponse = null;
        try {
            jsonResponse = webService.deleteBooking(payload);

            if (jsonResponse == null) {
                return null;
            }

            // First thing is assuming we received an exception from the server
            WebServiceException ex = mapper.readValue(
                    jsonResponse,
                    WebServiceException.class);
            // The reply counts as a server error only when the decoded exception detail is
            // present. Otherwise the same text is decoded again as a Booking.
            if (ex != null && ex.getException() != null) {
                throw ex;
            }

            return mapper.readValue(jsonResponse, Booking.class);
        } catch (JsonParseException | JsonMappingException ex) {
            // These JSON exceptions extend IOException, so their clause must stay ahead of the
            // IOException one.
            Log.e(TAG, ex, "JSON error occurred while decoding response %s", jsonResponse);
            return null;
        } catch (IOException ex) {
            Log.e(TAG, ex, "An error occurred while deleting booking %s", payload);
            return null;
        } catch (GeneralSecurityException ex) {
            Log.e(TAG, ex, "A security error occurred while deleting booking %s", payload);
            return null;
        }
    }

    private String getPayload(Booking booking) {
        try {
            // A null return here stops the task before any network call is made.
            return mapper.writeValueAsString(booking);
        } catch (JsonProcessingException ex) {
            Log.e(TAG, ex, "An error occurred while encoding object: %s", booking);
            return null;
        }
    }

    /**
     * booking is non-null only on success; errorCode and errorMessage matter only when it is null.
     */
    class Result {
        Booking booking;
        int errorCode;
        String errorMessage;

        Result(Booking booking, int errorCode) {
            this(booking, errorCode, null);
        }

        Result(Booking booking, int errorCode, String errorMessage) {
            this.booking = booking;
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }
    }

    /**
     * Both methods are called on the UI thread from onPostExecute, once per completed task.
     */
    public interface DeleteBookingCallback {
        void onDeleteBookingSuccessful(Booking booking);

        void onDeleteBookingFailed(int errorCode, String errorMessage);
    }
}
