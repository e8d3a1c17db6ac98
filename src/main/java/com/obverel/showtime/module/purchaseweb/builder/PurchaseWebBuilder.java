package com.obverel.showtime.module.purchaseweb.builder;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Builds the web purchase module: the page of a ticket site and its presenter, of which there is
 * one at a time.
 */
public interface PurchaseWebBuilder {

    String getPresenterTag();

    String getViewTag();

    Fragment createView(Bundle params);

    /**
     * @param params "ticketUrl", "purchaseTitle" and, for a show, "itemId"
     */
    Fragment createPresenter(Bundle params);
}
