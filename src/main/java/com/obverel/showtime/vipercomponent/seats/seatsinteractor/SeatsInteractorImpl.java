package com.obverel.showtime.vipercomponent.seats.seatsinteractor;

import android.os.AsyncTask;

import com.obverel.juice.model.Booking;
import com.obverel.juice.model.Customer;
import com.obverel.juice.model.Order;
import com.obverel.juice.model.Place;
import com.obverel.juice.model.PlaceGroup;
import com.obverel.juice.service.booking.BookingManager;
import com.obverel.juice.service.booking.SimpleBookingManagerCallback;
import com.obverel.juice.service.customer.CustomerManager;
import com.obverel.juice.service.order.OrderManager;
import com.obverel.juice.service.order.SimpleOrderManagerCallback;
import com.obverel.showtime.store.SettingStore;
import com.obverel.showtime.vipercomponent.seats.SeatsInteractor;
import com.obverel.showtime.vipercomponent.seats.SeatsInteractorCallback;

import java.util.Date;
import java.util.List;

/**
 * Implementation of the interactor for Seats ViperComponent
 */
public class SeatsInteractorImpl implements SeatsInteractor {

    private SettingStore mSettingStore;
    private BookingManager mBookingManager;
    private CustomerManager mCustomerManager;
    private OrderManager mOrderManager;

    public SeatsInteractorImpl(SettingStore settingStore,
                               BookingManager bookingManager,
                               CustomerManager customerManager,
                               OrderManager orderManager) {
        mSettingStore = settingStore;
        mBookingManager = bookingManager;
        mCustomerManager = customerManager;
        mOrderManager = orderManager;
    }

    /**
     * Fetch an item
     *
     * @param itemId   The item pk.
     * @param callback Used to get result
     */
    @Override
    public void fetchItem(int itemId, SeatsInteractorCallback callback) {
        // Runs on the shared thread pool, so several fetches may complete in any order relative to
        // each other.
        new SeatsFetchItemTask(callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, itemId);
    }

    /**
     * Load the customer
     *
     * @return The customer
     */
    @Override
    public Customer fetchCustomer() {
        // Runs synchronously on the calling thread, unlike the task-based fetches.
        return mCustomerManager.loadCustomer();
    }

    /**
     * Fetch all place groups for the given item on the given date
     *
     * @param itemId   The pk of the item
     * @param callback Used to get result
     */
    @Override
    public void fetchPlaceGroups(int itemId, Date date, final SeatsInteractorCallback callback) {
        // The callback receives onFetchItemFinished first and later onFetchPlaceGroupsFinished;
        // both arrive on the main thread from the task callbacks.
        new SeatsFetchPlaceGroupsTask(itemId, date, mBookingManager, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Fetch the max number of not numbered tickets
     *
     * @return The max number of not numbered tickets
     */
    @Override
    public int fetchMaxNotNumberedTickets() {
        Integer integerValue = mSettingStore.getValue(
                SettingStore.Key.SEATS_MAX_AVAILABLE_NOT_NUMBERED_TICKETS, Integer.class);
        // A missing setting means zero not-numbered tickets are allowed.
        return integerValue == null ? 0 : integerValue;
    }

    /**
     * Fetch the legend for the places
     *
     * @param callback Used to get result
     */
    @Override
    public void fetchPlacesLegend(SeatsInteractorCallback callback) {
        // An empty or absent legend setting yields an empty list rather than an error.
        new SeatsFetchPlacesLegendTask(mSettingStore, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Fetch all places for a given place group
     *
     * @param group The place group
     */
    @Override
    public void fetchPlaces(PlaceGroup group, final SeatsInteractorCallback callback) {
        // Passes the booking manager result straight through; failures are reported by result code
        // and message, not by exception.
        mBookingManager.getPlaces(group, new SimpleBookingManagerCallback() {
            @Override
            public void onGetPlacesFinished(Place[] places, BookingManager.ResultCode resultCode, String errorMessage) {
                callback.onFetchPlacesFinished(places, resultCode, errorMessage);
            }
        });
    }

    /**
     * Fetch a setting URL for the given setting key
     *
     * @param settingKey The setting key
     * @return The URL related to the given setting key
     */
    @Override
    public String fetchUrl(SettingStore.Key settingKey) {
        // Returns null when the setting is not stored; callers must check before using it as a
        // URL.
        return mSettingStore.getValue(settingKey, String.class);
    }

    /**
     * Insert a booking for the given item on the given date with the places selected
     *
     * @param itemPk   The item pk
     * @param date     The schedule date
     * @param places   The places selected
     * @param callback Used to get result
     */
    @Override
    public void insertBooking(int itemPk, Date date, List<Place> places, SeatsInteractorCallback callback) {
        // If the item pk is not found, no callback ever fires for this call.
        new SeatsInsertBookingTask(itemPk, date, places, mBookingManager, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Insert an order
     *
     * @param booking  The booking
     * @param callback Used to get result
     */
    @Override
    public void insertOrder(Booking booking, final SeatsInteractorCallback callback) {
        // The order wraps the booking as given; the booking should come from a successful
        // insertBooking result.
        Order order = new Order();
        order.setBooking(booking);

        mOrderManager.insertOrder(order, new SimpleOrderManagerCallback() {
            @Override
            public void onInsertOrderFinished(Order order, OrderManager.ResultCode resultCode, String errorMessage) {
                callback.onInsertOrderFinished(order, resultCode, errorMessage);
            }
        });
    }
}
