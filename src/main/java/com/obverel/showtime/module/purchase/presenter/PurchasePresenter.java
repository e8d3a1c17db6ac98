/*
 * Contract for the purchase screen's presenter: it supplies content and forwards payment-page
 * URLs, map requests, progress dialogs and the purchase's end to navigation.
 */
package com.obverel.showtime.module.purchase.presenter;

import com.obverel.showtime.common.misc.ContentSupplier;

public interface PurchasePresenter extends ContentSupplier {
    String TAG = PurchasePresenter.class.getSimpleName();

    void showExternalUrl(String url);

    boolean showReceiptByUrl(String url);

    void showMapForPurchase(int itemIndex);

    void showProgressDialog();

    void dismissProgressDialog();

    void concludePurchase();

    void cancelPurchase();
}
