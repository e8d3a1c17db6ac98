/*
 * Mutable holder: both fields start null and return exactly what was set, with no defaults or
 * validation, so a view reading it before it is filled gets null.
 */
package com.obverel.showtime.module.purchase.view.model;

/**
 * The payment page: the toolbar title and the payment URL of the order.
 */
public class PurchaseViewModel {

    private String toolbarTitle;
    private String paymentUrl;

    public String getToolbarTitle() {
        return toolbarTitle;
    }

    public void setToolbarTitle(String toolbarTitle) {
        this.toolbarTitle = toolbarTitle;
    }

    public String getPaymentUrl() {
        return paymentUrl;
    }

    public void setPaymentUrl(String paymentUrl) {
        this.paymentUrl = paymentUrl;
    }
}
