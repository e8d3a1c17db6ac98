/*
 * Contract for the purchase screen: rendered from a PurchaseViewModel, it also handles
 * transitions, back presses and stopping web view loading.
 */
package com.obverel.showtime.module.purchase.view;

import com.obverel.showtime.common.misc.OnBackPressedListener;
import com.obverel.showtime.common.view.animator.TransitionAnimator;
import com.obverel.showtime.module.purchase.view.model.PurchaseViewModel;

public interface PurchaseView extends TransitionAnimator, OnBackPressedListener {
    String TAG = PurchaseView.class.getSimpleName();

    void renderViewModel(PurchaseViewModel viewModel);

    void stopWebViewLoading();
}
