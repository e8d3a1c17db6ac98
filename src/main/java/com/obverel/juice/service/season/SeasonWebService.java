/*
 * Declares the season commands and the one blocking call that posts a JSON body for any of them,
 * so each action differs only by its constant.
 */
package com.obverel.juice.service.season;

import com.obverel.juice.service.ws.WebServiceCommand;

import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * Low-level access to the season actions of the web service. The call blocks, so it must not run
 * on the main thread.
 */
public interface SeasonWebService {

    /**
     * Each constant holds the action name used for the request; SEASON_CARDS_BY_CUSTOMER answers
     * in the SeasonCardsResponse shape.
     */
    enum Command implements WebServiceCommand {
        SEASON_ORDER_BY_CUSTOMER("seasonOrderByCustomer"),
        SEASON_BOOKINGS_BY_CUSTOMER("seasonBookingsByCustomer"),
        SEASON_CARDS_BY_CUSTOMER("seasonCardsByCustomer"),
        SEASON_INSERT_BOOKING("seasonInsertBooking"),
        SEASON_DELETE_BOOKINGS("seasonDeleteBookings");

        /**
         * Final and set once by the constructor, so a constant always maps to the same action.
         */
        private final String name;

        Command(String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }
    }

    /**
     * Posts the JSON to the command's action and returns the response body, or null on an HTTP
     * error status.
     */
    String executeCommand(Command command, String json) throws IOException, GeneralSecurityException;
}
