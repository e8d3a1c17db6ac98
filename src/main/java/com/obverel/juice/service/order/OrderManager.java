/*
 * Declares the asynchronous order operations and the result codes they report. Each outcome comes
 * back through the callback's matching method rather than as a return value.
 */
package com.obverel.juice.service.order;

import com.obverel.juice.model.Order;

/**
 * Orders of the current customer: an order pays for a booking. Results arrive through an
 * OrderManagerCallback.
 */
public interface OrderManager
{
    /**
     * OK is the only success value. The PROVIDER_ codes come from the ticketing provider behind the
     * server.
     */
    enum ResultCode
    {
        OK,
        /**
         * Set locally, before any request is made, when the device is offline.
         */
        NETWORK_NOT_AVAILABLE,
        USER_NOT_VALIDATED,
        USER_NOT_ENABLED,
        BOOKING_SOLD_OUT,
        PROVIDER_SESSION_INVALID,
        PROVIDER_SESSION_ACTIVE,
        PROVIDER_PLACES_NOT_AVAILABLE,
        PROVIDER_CUSTOMER_NOT_REGISTERED,
        /**
         * GENERIC_ERROR is the server's own generic code. DEFAULT_ERROR covers local failures and
         * any code without a mapping of its own.
         */
        GENERIC_ERROR,
        DEFAULT_ERROR,
    }

    /**
     * Creates the order of a booking for the current customer; the created order carries the
     * payment page.
     */
    void insertOrder(Order order, OrderManagerCallback callback);

    /**
     * Sends the order's new state, such as the outcome of its payment.
     */
    void updateOrder(Order order, OrderManagerCallback callback);
}
