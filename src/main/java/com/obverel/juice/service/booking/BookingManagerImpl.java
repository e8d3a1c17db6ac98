/*
 * Runs each BookingManager call as a background task. The connectivity check comes first, then the
 * request is built, the task runs on AsyncTask.THREAD_POOL_EXECUTOR, and the task's success or
 * error is turned into the callback method with a ResultCode. The stores supply the application
 * and customer for a new booking, and the tasks make the web service calls. When offline the
 * callback runs before the method returns; otherwise it runs when the task reports.
 */
package com.obverel.juice.service.booking;

import android.content.Context;
import android.os.AsyncTask;

import com.obverel.juice.R;
import com.obverel.juice.model.Application;
import com.obverel.juice.model.Booking;
import com.obverel.juice.model.Item;
import com.obverel.juice.model.Place;
import com.obverel.juice.model.PlaceGroup;
import com.obverel.juice.service.ws.WebServiceResultCode;
import com.obverel.juice.store.ContentStore;
import com.obverel.juice.store.CustomerStore;
import com.obverel.juice.util.Connectivity;

import java.util.Arrays;
import java.util.Date;

/**
 * Entry point for bookings and seat plans. Each call checks connectivity first and, when offline,
 * reports NETWORK_NOT_AVAILABLE at once without starting a task. Otherwise the work runs on the
 * shared AsyncTask thread pool and server error codes are mapped to ResultCode values.
 */
public class BookingManagerImpl implements BookingManager {

    /**
     * Used for the connectivity check and to load the offline message.
     */
    private Context mContext;
    /**
     * Handed to each task, which makes the network call.
     */
    private BookingWebService mWebService;
    private CustomerStore mCustomerStore;
    private ContentStore mContentStore;

    public BookingManagerImpl(Context context, BookingWebService webService,
                              CustomerStore customerStore, ContentStore contentStore) {
        // References are stored as given and nothing is checked for null here, so a missing store
        // only fails once insertBooking runs.
        mContext = context;
        mWebService = webService;
        mCustomerStore = customerStore;
        mContentStore = contentStore;
    }

    @Override
    public void insertBooking(Booking booking, final BookingManagerCallback callback) {
        // When offline, the callback runs on the caller's thread before insertBooking returns, and
        // the booking is left untouched.
        if (!Connectivity.isConnectivityAvailable(mContext)) {
            callback.onInsertBookingFinished(null, ResultCode.NETWORK_NOT_AVAILABLE, getNetworkMessage());
            return;
        }

        // The booking is made for the customer logged in now
        Application application = mContentStore.loadApplication();
        // Changes the caller's booking object: the application and customer are overwritten on
        // every call, even if they were already set.
        booking.setApplication(application);
        // The customer is loaded for the application just set, so the booking sends that pair.
        booking.setCustomer(mCustomerStore.load(application));

        // THREAD_POOL_EXECUTOR lets tasks run in parallel instead of queuing on AsyncTask's serial
        // default. Two operations started together may therefore finish in either order.
        new InsertBookingTask(mWebService, new InsertBookingTask.InsertBookingCallback() {
            @Override
            public void onInsertBookingSuccessful(Booking booking) {
                callback.onInsertBookingFinished(booking, ResultCode.OK, null);
            }

            @Override
            public void onInsertBookingFailed(int errorCode, String errorMessage) {
                // The server's code goes through getResultCode. For example,
                // WebServiceResultCode.BOOKING_SOLD_OUT becomes ResultCode.BOOKING_SOLD_OUT, and
                // the server's message is passed along unchanged.
                callback.onInsertBookingFinished(null, getResultCode(errorCode), errorMessage);
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, booking);
    }

    @Override
    public void getPlaceGroups(Item item, Date date, final BookingManagerCallback callback) {
        if (!Connectivity.isConnectivityAvailable(mContext)) {
            callback.onGetPlaceGroupsFinished(null, ResultCode.NETWORK_NOT_AVAILABLE, getNetworkMessage());
            return;
        }

        // Only the item's pk and the date are sent, not the item itself.
        GetPlaceGroupsRequest request = new GetPlaceGroupsRequest();
        request.setItemPk(item.getPk());
        request.setDate(date);

        new GetPlaceGroupsTask(mWebService, new GetPlaceGroupsTask.GetPlaceGroupsCallback() {
            // Success always hands over a non-null array with OK and no message. Arrays.copyOf is
            // shallow: the array is new, but the place group objects are the ones the task
            // produced.
            @Override
            public void onGetPlaceGroupsSuccess(BookingWebServicePlaceGroup[] placeGroups) {
                // Copied into a PlaceGroup array, so callers may store any place group in it
                callback.onGetPlaceGroupsFinished(
                        Arrays.copyOf(placeGroups, placeGroups.length, PlaceGroup[].class), ResultCode.OK, null);
            }

            @Override
            public void onGetPlaceGroupsFailure(int errorCode, String errorMessage) {
                callback.onGetPlaceGroupsFinished(null, getResultCode(errorCode), errorMessage);
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
    }

    @Override
    public void getPlaces(PlaceGroup placeGroup, final BookingManagerCallback callback) {
        if (!Connectivity.isConnectivityAvailable(mContext)) {
            callback.onGetPlacesFinished(null, ResultCode.NETWORK_NOT_AVAILABLE, getNetworkMessage());
            return;
        }

        GetPlacesRequest request = new GetPlacesRequest();
        // Only the group's pk is sent.
        request.setPlaceGroupPk(placeGroup.getPk());

        new GetPlacesTask(mWebService, new GetPlacesTask.GetPlacesCallback() {
            // As with place groups, the copy is a new Place[] holding the same objects the task
            // produced, and an empty answer gives an empty array.
            @Override
            public void onGetPlacesSuccess(BookingWebServicePlace[] places) {
                // Copied into a Place array, so callers may store any place in it
                callback.onGetPlacesFinished(Arrays.copyOf(places, places.length, Place[].class), ResultCode.OK, null);
            }

            @Override
            public void onGetPlacesFailure(int errorCode, String errorMessage) {
                callback.onGetPlacesFinished(null, getResultCode(errorCode), errorMessage);
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
    }

    /**
     * The string is loaded from resources on each call, so it follows the current locale.
     */
    private String getNetworkMessage() {
        return mContext.getString(R.string.network_unavailable);
    }

    /**
     * Maps server error codes to result codes; 0 is a local failure and unknown codes become
     * DEFAULT_ERROR.
     */
    private ResultCode getResultCode(int errorCode) {
        // Each listed server code maps to the ResultCode of the same name. OK and
        // NETWORK_NOT_AVAILABLE never come from here; they come only from the success and offline
        // paths.
        switch (errorCode) {
            case WebServiceResultCode.GENERIC_ERROR:
                return ResultCode.GENERIC_ERROR;
            case WebServiceResultCode.USER_NOT_VALIDATED:
                return ResultCode.USER_NOT_VALIDATED;
            case WebServiceResultCode.USER_NOT_ENABLED:
                return ResultCode.USER_NOT_ENABLED;
            case WebServiceResultCode.BOOKING_SOLD_OUT:
                return ResultCode.BOOKING_SOLD_OUT;
            case WebServiceResultCode.PROVIDER_SESSION_INVALID:
                return ResultCode.PROVIDER_SESSION_INVALID;
            case WebServiceResultCode.PROVIDER_SESSION_ACTIVE:
                return ResultCode.PROVIDER_SESSION_ACTIVE;
            case WebServiceResultCode.PROVIDER_PLACES_NOT_AVAILABLE:
                return ResultCode.PROVIDER_PLACES_NOT_AVAILABLE;
            case WebServiceResultCode.PROVIDER_CUSTOMER_NOT_REGISTERED:
                return ResultCode.PROVIDER_CUSTOMER_NOT_REGISTERED;
            // Any code without a case, from the server or from a local failure, ends here.
            default:
                return ResultCode.DEFAULT_ERROR;
        }
    }
}
