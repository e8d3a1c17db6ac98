/*
 * Mutable holder without checks: both fields start null and return exactly the strings set, so
 * formatting happens before setName and setPrice.
 */
package com.obverel.showtime.module.purchase.view.model;

/**
 * One place row of the receipt: its name and its price, both ready to show.
 */
public class PurchaseReceiptPlaceViewModel {

    private String name;
    private String price;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
