/*
 * Sends booking requests to a remote web API as HTTP calls, one per action, and returns the raw
 * response body as a string for the caller to decode. Each call resolves an action name against
 * the endpoint supplied by the base class, configures the connection, writes the payload, and
 * reads the body only when the status is 200 OK. Any other status is logged and yields null, while
 * I/O and security errors propagate to the caller. The connection is disconnected on every path.
 * Place-group and place lookups go through the post helper; the four booking actions repeat the
 * same sequence inline.
 */
package com.obverel.juice.service.booking;

import com.obverel.juice.service.ws.AbstractWebService;
import com.obverel.juice.store.ContentStore;
import com.obverel.juice.store.CustomerStore;
import com.obverel.juice.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;

/**
 * Implementation of a {@link com.obverel.juice.service.booking.BookingWebService} class that communicates with the
 * booking web API. This implementation relies on the <i>getBookings</i>, <i>insertBooking</i>, <i>updateBooking</i>,
 * <i>deleteBooking</i>, <i>getPlaceGroups</i> and <i>getPlaces</i> booking web actions.
 */
public class BookingWebServiceImpl extends AbstractWebService implements BookingWebService {

    private static final String TAG = BookingWebServiceImpl.class.getSimpleName();

    /**
     * Each action name is a relative reference resolved against the endpoint URL by java.net.URL.
     * Whether it is appended or replaces the endpoint's last path segment depends on whether the
     * endpoint path ends with a slash.
     */
    private static final String GET_BOOKINGS_ACTION = "getBookings";
    private static final String INSERT_BOOKING_ACTION = "insertBooking";
    private static final String UPDATE_BOOKING_ACTION = "updateBooking";
    private static final String DELETE_BOOKING_ACTION = "deleteBooking";
    private static final String GET_PLACE_GROUPS_ACTION = "getPlaceGroups";
    private static final String GET_PLACES_ACTION = "getPlaces";

    /**
     * Creates an instance of this class from a content store that serves as the source of the web service endpoint and
     * a {@link com.obverel.juice.store.CustomerStore} instance that serves as the source of the customer
     * credentials.
     *
     * @param contentStore the content store used by this instance
     * @param customerStore the customer store used by this instance
     */
    public BookingWebServiceImpl(ContentStore contentStore, CustomerStore customerStore) {
        // Both stores go to the base class, which provides the endpoint, connection setup and
        // stream helpers used by every call here.
        super(contentStore, customerStore);
    }

    @Override
    public String getBookings(String payload) throws IOException, GeneralSecurityException {
        // A MalformedURLException, which is an IOException, is thrown here before any connection
        // exists.
        URL webServiceEndpoint = new URL(getWebServiceEndpoint(), GET_BOOKINGS_ACTION);
        // Declared outside the try so the finally block can reach it. It stays null if
        // openConnection throws, hence the null check there.
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) webServiceEndpoint.openConnection();
            // configure runs before the output stream is requested, because opening that stream
            // connects, and a URLConnection's settings can no longer be changed once it is
            // connected.
            configure(connection);
            writeStream(connection.getOutputStream(), payload);

            // getResponseCode completes the request and waits for the status. Only exactly 200
            // counts as success, so a 201 or 204 also leads to null.
            int responseCode = connection.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                // Returns null rather than throwing, so callers must treat null as a failed
                // request, with the status visible only in the log.
                Log.w(TAG, "HTTP error %d occurred while getting bookings for %s", responseCode, payload);
                return null;
            }

            // The body is returned as text without decoding; callers parse it as JSON.
            return readStream(connection.getInputStream());
        } finally {
            // Runs on success, on the non-200 return and when an exception escapes alike.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    public String insertBooking(String payload) throws IOException, GeneralSecurityException {
        // Same sequence as getBookings, sent to the insertBooking action.
        URL webServiceEndpoint = new URL(getWebServiceEndpoint(), INSERT_BOOKING_ACTION);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) webServiceEndpoint.openConnection();
            configure(connection);
            writeStream(connection.getOutputStream(), payload);

            int responseCode = connection.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                Log.w(TAG, "HTTP error %d occurred while inserting booking %s", responseCode, payload);
                return null;
            }

            return readStream(connection.getInputStream());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    public String updateBooking(String payload) throws IOException, GeneralSecurityException {
        // Same sequence as getBookings, sent to the updateBooking action.
        URL webServiceEndpoint = new URL(getWebServiceEndpoint(), UPDATE_BOOKING_ACTION);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) webServiceEndpoint.openConnection();
            configure(connection);
            writeStream(connection.getOutputStream(), payload);

            int responseCode = connection.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                Log.w(TAG, "HTTP error %d occurred while updating booking %s", responseCode, payload);
                return null;
            }

            return readStream(connection.getInputStream());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    public String getPlaceGroups(String payload) throws IOException, GeneralSecurityException {
        // Delegates to post with the action name, giving the same connect, write, status check and
        // read sequence.
        return post(GET_PLACE_GROUPS_ACTION, payload);
    }

    @Override
    public String getPlaces(String payload) throws IOException, GeneralSecurityException {
        return post(GET_PLACES_ACTION, payload);
    }

    @Override
    public String deleteBooking(String payload) throws IOException, GeneralSecurityException {
        // Same sequence as getBookings, sent to the deleteBooking action.
        URL webServiceEndpoint = new URL(getWebServiceEndpoint(), DELETE_BOOKING_ACTION);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) webServiceEndpoint.openConnection();
            configure(connection);
            writeStream(connection.getOutputStream(), payload);

            int responseCode = connection.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                Log.w(TAG, "HTTP error %d occurred while deleting booking %s", responseCode, payload);
                return null;
            }

            return readStream(connection.getInputStream());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Resolves the given action, writes the payload, returns the body on 200 and null on any other
     * status, and disconnects in every case. IOException and GeneralSecurityException reach the
     * caller.
     */
    private String post(String action, String payload) throws IOException, GeneralSecurityException {
        URL webServiceEndpoint = new URL(getWebServiceEndpoint(), action);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) webServiceEndpoint.openConnection();
            configure(connection);
            writeStream(connection.getOutputStream(), payload);

            int responseCode = connection.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                Log.w(TAG, "HTTP error %d occurred while performing %s: %s", responseCode, action, payload);
                return null;
            }

            return readStream(connection.getInputStream());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
