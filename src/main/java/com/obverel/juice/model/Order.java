/*
 * Carries one order as a Jackson-mapped object with no table: its key, status, payment page, and
 * the booking or item it pays for. Only status and booking have setters; the other fields have
 * getters only.
 */
package com.obverel.juice.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * An order paying a booking (or a season ticket, which is an item). The payment page is at
 * paymentUrl; status 10 marks a paid order, 101 a failed payment.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Order {

    private Integer pk;
    /**
     * status is a nullable Integer, and nothing in this class compares it with 10 or 101.
     */
    private Integer status;
    private String paymentUrl;
    private Booking booking;
    private Item item;

    public Integer getPk() {
        return pk;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getPaymentUrl() {
        return paymentUrl;
    }

    public Booking getBooking() {
        return booking;
    }

    public void setBooking(Booking booking) {
        this.booking = booking;
    }

    public Item getItem() {
        return item;
    }
}
