/*
 * Synchronous transport for the booking actions. Callers build the JSON text, call the method on a
 * background thread, and parse the returned body themselves, treating null as a failed HTTP
 * status.
 */
package com.obverel.juice.service.booking;

import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * Low-level calls to the booking actions of the web service. Each takes the JSON request and
 * returns the raw response body, or null on an HTTP error status. They block, so they must not run
 * on the main thread.
 */
public interface BookingWebService {

    String getBookings(String payload) throws IOException, GeneralSecurityException;

    String insertBooking(String payload) throws IOException, GeneralSecurityException;

    String updateBooking(String payload) throws IOException, GeneralSecurityException;

    /**
     * IOException covers network failures and GeneralSecurityException covers failures of the
     * security layer. Both propagate to the calling task.
     */
    String deleteBooking(String payload) throws IOException, GeneralSecurityException;

    String getPlaceGroups(String payload) throws IOException, GeneralSecurityException;

    String getPlaces(String payload) throws IOException, GeneralSecurityException;
}
