/*
 * Receives the results of SeatsInteractor calls, one method for each operation that reports
 * through a callback.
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

public interface SeatsInteractorCallback {

    void onFetchPlacesLegendFinished(List<LegendItemPresenterModel> legendItems);

    void onFetchPlaceGroupsFinished(PlaceGroupsPresenterModel presenterModel);

    /**
     * Delivers the places together with the booking manager's result code and an error message for
     * the outcome.
     */
    void onFetchPlacesFinished(Place[] places,
                               BookingManager.ResultCode result,
                               String errorMessage);

    void onFetchItemFinished(Item item, Date date);

    /**
     * Order insertion reports an order manager result code, while booking insertion and place
     * fetching use the booking manager's codes.
     */
    void onInsertOrderFinished(Order order, OrderManager.ResultCode result, String errorMessage);

    /**
     * Hands back the booking along with its result code and error message, so the receiver checks
     * the code before using the booking.
     */
    void onInsertBookingFinished(Booking booking,
                                 BookingManager.ResultCode result,
                                 String errorMessage);
}
