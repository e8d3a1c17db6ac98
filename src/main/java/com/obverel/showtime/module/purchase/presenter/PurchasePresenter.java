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

    /**
     * The customer confirmed the cancel: the order is reported failed, as a refused payment is,
     * so that its places are freed, and then the place groups come back.
     */
    void cancelOrder();
}
