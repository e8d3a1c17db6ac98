package com.obverel.showtime.vipercomponent.purchaseweb;

import com.obverel.showtime.vipercomponent.purchaseweb.purchasewebview.model.PurchaseWebViewModel;

/**
 * Builds the view model of the web purchase page.
 */
public interface PurchaseWebViewModelFactory {

    /**
     * @param title             the toolbar title
     * @param ticketUrl         the page of the ticket site to open
     * @param purchaseCompleted whether the site has confirmed the order
     * @param interactor        where the settings that recognise the order pages are read
     */
    PurchaseWebViewModel create(String title, String ticketUrl, boolean purchaseCompleted,
                                PurchaseWebInteractor interactor);
}
