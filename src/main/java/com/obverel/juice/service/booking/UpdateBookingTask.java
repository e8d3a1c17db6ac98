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
 * The asynchronous task that updates the details of a booking.
 */
class UpdateBookingTask extends AsyncTask<Booking, Void, UpdateBookingTask.Result> {

    private static final String TAG = UpdateBookingTask.class.getSimpleName();

    /**
     * Represents the result of updating a booking.
     */
    class Result {
        Booking booking;
        /**
         * Holds -1 on success; on failure it is the server status, or 0 when no result was
         * produced.
         */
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
     * The interface to be notified this task completes successfully or unsuccessfully.
     */
    public interface UpdateBookingCallback {

        /**
         * Called when this task completes successfully.
         *
         * @param booking the updated booking.
         */
        void onUpdateBookingSuccessful(Booking booking);

        /**
         * Called when this task completes unsuccessfully.
         *
         * @param errorCode the error code from the server.
         * @param errorMessage the error message from the server.
         */
        void onUpdateBookingFailed(int errorCode, String errorMessage);
    }

    private BookingWebService webService;
    private ObjectMapper mapper;
    private UpdateBookingCallback callback;

    /**
     * Creates an instance of the task.
     *
     * @param webService the web service to use to update the booking.
     * @param callback the callback for this task.
     */
    public UpdateBookingTask(BookingWebService webService, UpdateBookingCallback callback) {
        this.webService = webService;
        this.callback = callback;
        mapper = new ObjectMapper();
    }

    @Override
    protected Result doInBackground(Booking... params) {
        Result result;
        try {
            // Only the first booking is sent; calling with no arguments throws.
            Booking booking = updateBooking(params[0]);
            if (booking == null) {
                result = null;
            } else {
                result = new Result(booking, -1);
            }
        } catch (WebServiceException e) {
            // getException() is non-null here because updateBooking checks it before throwing.
            String errorMessage = e.getException().getMessage();
            int errorCode = e.getException().getStatus();
            Log.e(TAG, "Server-side exception: %s (%d)", errorMessage, errorCode);
            result =  new Result(null, errorCode, errorMessage);
        }
        return result;
    }

    @Override
    protected void onPostExecute(Result result) {
        // Null covers local failures: encoding, transport, security or JSON errors, or a null
        // response.
        if (result == null) {
            callback.onUpdateBookingFailed(0, null);
        } else if (result.booking == null)  {
            callback.onUpdateBookingFailed(result.errorCode, result.errorMessage);
        } else {
            callback.onUpdateBookingSuccessful(result.booking);
        }
    }

    private Booking updateBooking(Booking booking) throws WebServiceException {
        String payload = getPayload(booking);
        if (payload == null) {
            return null;
        }

        String response = null;
        try {
            response = webService.updateBooking(payload);
            if (response == null) {
                return null;
            }

            // try to decode error message from response
            WebServiceException webServiceException = mapper.readValue(response, WebServiceException.class);
            // Only a present nested exception marks a server error; otherwise the body is the
            // updated booking.
            if (webServiceException != null && webServiceException.getException() != null) {
                throw webServiceException;
            } else {
                // return a Booking otherwise
                return mapper.readValue(response, Booking.class);
            }
        } catch (JsonParseException | JsonMappingException e) {
            Log.e(TAG, e, "JSON error occurred while decoding response %s", response);
        } catch (IOException e) {
            Log.e(TAG, e, "An error occurred while updating booking %s", payload);
        } catch (GeneralSecurityException e) {
            Log.e(TAG, e, "A security error occurred while updating booking %s", payload);
        }

        // Every handled failure ends here and reaches the callback as code 0 with a null message.
        return null;
    }

    private String getPayload(Booking booking) {
        try {
            return mapper.writeValueAsString(booking);
        } catch (JsonProcessingException e) {
            Log.e(TAG, e, "An error occurred while encoding object: %s", booking);
        }
        return null;
    }
}
