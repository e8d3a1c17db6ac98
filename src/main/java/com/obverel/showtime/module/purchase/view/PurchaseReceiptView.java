/*
 * Contract for the purchase receipt screen: it is rendered from one view model and also receives
 * back-press events.
 */
package com.obverel.showtime.module.purchase.view;

import com.obverel.showtime.common.misc.OnBackPressedListener;
import com.obverel.showtime.module.purchase.view.model.PurchaseReceiptViewModel;

public interface PurchaseReceiptView extends OnBackPressedListener {
    String TAG = PurchaseReceiptView.class.getSimpleName();

    void renderViewModel(PurchaseReceiptViewModel viewModel);
}
