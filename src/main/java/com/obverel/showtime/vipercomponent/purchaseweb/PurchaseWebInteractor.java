package com.obverel.showtime.vipercomponent.purchaseweb;

import com.obverel.showtime.store.SettingStore;

/**
 * Data and tracking behind the web purchase page of a ticket site.
 */
public interface PurchaseWebInteractor {

    /**
     * The value of a setting, or null when it is not set. The order pages of the ticket site are
     * told apart by the NEW_ORDER_* and COMPLETE_ORDER_* settings.
     */
    String fetchSetting(SettingStore.Key key);

    /**
     * Tracks that the order page of the ticket site was reached for the item (0 when the page is
     * not one item's).
     */
    void trackPurchaseBegin(int itemId);

    /**
     * Tracks that the ticket site confirmed the order for the item.
     */
    void trackPurchaseComplete(int itemId);
}
