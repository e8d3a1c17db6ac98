/*
 * Presenter contract for the purchase web screen: supplies content through ContentSupplier and
 * starts, dismisses or completes a purchase.
 */
package com.obverel.showtime.vipercomponent.purchaseweb;

import com.obverel.showtime.common.misc.ContentSupplier;

public interface PurchaseWebPresenter extends ContentSupplier {
    String TAG = PurchaseWebPresenter.class.getSimpleName();

    void beginPurchase();

    void dismissPurchase();

    void completePurchase();
}
