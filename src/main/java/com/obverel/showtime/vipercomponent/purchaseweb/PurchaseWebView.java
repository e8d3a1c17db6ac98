/*
 * Display contract for the purchase web screen: one method receives a PurchaseWebViewModel to
 * render.
 */
package com.obverel.showtime.vipercomponent.purchaseweb;

import com.obverel.showtime.vipercomponent.purchaseweb.purchasewebview.model.PurchaseWebViewModel;

public interface PurchaseWebView {
    String TAG = PurchaseWebView.class.getSimpleName();

    void renderViewModel(PurchaseWebViewModel purchaseWebViewModel);
}
