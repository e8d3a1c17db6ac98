/*
 * Gives every SeatsInteractorCallback method an empty body, so a subclass overrides only the
 * results it handles and the others are dropped. The class is abstract but declares no abstract
 * method, so it has to be subclassed before use.
 */
package com.obverel.showtime.vipercomponent.seats;

import com.obverel.juice.model.Booking;
import com.obverel.juice.model.Item;
import com.obverel.juice.model.Order;
import com.obverel.juice.model.Place;
import com.obverel.juice.service.booking.BookingManager;
import com.obverel.juice.service.order.OrderManager;
import com.obverel.showtime.vipercomponent.seats.seatspresenter.model.LegendItemPresenterModel;
import com.obverel.showtime.vipercomponent.seats.seatspresenter.model.PlaceGroupsPresenterModel;

import java.util.Date;
import java.util.List;

/**
 * Abstract implementation of the {@link SeatsInteractorCallback} that spares clients from writing empty
 * implementations of the methods they don't need.
 */
@SuppressWarnings("EmptyMethod")
public abstract class SimpleSeatsInteractorCallback implements SeatsInteractorCallback {

    /**
     * Each empty body returns at once and stores nothing, so one callback leaves no state for
     * later ones.
     */
    @Override
    public void onFetchPlacesLegendFinished(List<LegendItemPresenterModel> legendItems) {

    }

    @Override
    public void onFetchPlaceGroupsFinished(PlaceGroupsPresenterModel presenterModel) {

    }

    /**
     * Unless overridden, the result code and error message are discarded, so a failed fetch goes
     * unnoticed.
     */
    @Override
    public void onFetchPlacesFinished(final Place[] places, final BookingManager.ResultCode result, final String errorMessage) {

    }

    @Override
    public void onFetchItemFinished(Item item, Date date) {

    }

    /**
     * The same applies to order insertion: a failing result code passes silently here.
     */
    @Override
    public void onInsertOrderFinished(final Order order, final OrderManager.ResultCode result, final String errorMessage) {

    }

    @Override
    public void onInsertBookingFinished(final Booking booking, final BookingManager.ResultCode result, final String errorMessage) {

    }
}
