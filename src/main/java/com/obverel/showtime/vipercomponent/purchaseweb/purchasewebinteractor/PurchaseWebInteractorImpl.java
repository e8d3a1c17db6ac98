/*
 * Answers the purchase page's setting lookups straight from the SettingStore and turns the two
 * purchase steps into analytics events. Both tracking calls build their attributes the same way.
 * The item is loaded from the ContentStore on the calling thread, and its id and translated title
 * are attached. A missing or failing item leaves the event without attributes but still sends it.
 */
package com.obverel.showtime.vipercomponent.purchaseweb.purchasewebinteractor;

import android.os.Bundle;

import com.obverel.juice.model.Item;
import com.obverel.juice.service.analytics.AnalyticsManager;
import com.obverel.juice.store.ContentStore;
import com.obverel.juice.store.StoreLoadingException;
import com.obverel.juice.store.descriptor.LoadItemDescriptor;
import com.obverel.juice.util.Log;
import com.obverel.showtime.store.SettingStore;
import com.obverel.showtime.vipercomponent.purchaseweb.PurchaseWebInteractor;

/**
 * Reads the settings of the ticket site and tracks the purchase steps, with the standard
 * e-commerce event names so that the reports show them as such.
 */
public class PurchaseWebInteractorImpl implements PurchaseWebInteractor {

    private static final String TAG = PurchaseWebInteractorImpl.class.getSimpleName();

    /**
     * Each constant carries its event name, which getName hands to the AnalyticsManager in place
     * of the constant's own name.
     */
    enum Event implements AnalyticsManager.Event {
        BEGIN_CHECKOUT("begin_checkout"),
        PURCHASE("purchase");

        private final String mName;

        Event(String name) {
            mName = name;
        }

        @Override
        public String getName() {
            return mName;
        }
    }

    private SettingStore mSettingStore;
    private ContentStore mContentStore;
    private AnalyticsManager mAnalyticsManager;

    public PurchaseWebInteractorImpl(SettingStore settingStore, ContentStore contentStore,
                                     AnalyticsManager analyticsManager) {
        mSettingStore = settingStore;
        mContentStore = contentStore;
        mAnalyticsManager = analyticsManager;
    }

    @Override
    public String fetchSetting(SettingStore.Key key) {
        return mSettingStore.getValue(key, String.class);
    }

    @Override
    public void trackPurchaseBegin(int itemId) {
        mAnalyticsManager.trackEvent(Event.BEGIN_CHECKOUT, createAttributes(itemId));
    }

    @Override
    public void trackPurchaseComplete(int itemId) {
        mAnalyticsManager.trackEvent(Event.PURCHASE, createAttributes(itemId));
    }

    /**
     * The item's id and title; an empty bundle when there is no item or it can't be loaded.
     */
    private Bundle createAttributes(int itemId) {
        Bundle attributes = new Bundle();
        // 0 means no item: there is no store lookup, and the event goes out with an empty bundle.
        if (itemId == 0) {
            return attributes;
        }
        try {
            // Example: id 42 whose translated title is "Tosca" gives item_id "42" and item_name
            // "Tosca".
            Item item = mContentStore.loadItemByPk(itemId, LoadItemDescriptor.ALL_FIELDS);
            if (item != null) {
                attributes.putString("item_id", String.valueOf(itemId));
                attributes.putString("item_name", item.getTranslatedTitle());
            }
        } catch (StoreLoadingException e) {
            Log.e(TAG, "Error occurred while loading item", e);
        }
        return attributes;
    }
}
