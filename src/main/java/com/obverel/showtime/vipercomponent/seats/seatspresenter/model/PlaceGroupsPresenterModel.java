/*
 * Carries one place-group result: the list of group items, a booking result code and an error
 * message, all set in the constructor and exposed through getters. The getter returns the same
 * list object the constructor was given, so callers share it.
 */
package com.obverel.showtime.vipercomponent.seats.seatspresenter.model;

import com.obverel.juice.service.booking.BookingManager;

import java.util.ArrayList;
import java.util.List;

public class PlaceGroupsPresenterModel {

    /**
     * The empty list from the initializer is always replaced by the constructor argument, so
     * passing null leaves this field null.
     */
    private List<PlaceGroupItemPresenterModel> placeGroups = new ArrayList<>();
    private BookingManager.ResultCode resultCode;
    private String errorMessage;

    public PlaceGroupsPresenterModel(List<PlaceGroupItemPresenterModel> placeGroups, BookingManager.ResultCode resultCode, String errorMessage) {
        this.placeGroups = placeGroups;
        this.resultCode = resultCode;
        this.errorMessage = errorMessage;
    }

    public List<PlaceGroupItemPresenterModel> getPlaceGroups() {
        return placeGroups;
    }

    public BookingManager.ResultCode getResultCode() {
        return resultCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
