package com.obverel.showtime.vipercomponent.purchaseweb.purchasewebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.obverel.juice.manager.ManagerFactory;
import com.obverel.juice.service.analytics.AnalyticsManager;
import com.obverel.juice.service.analytics.AnalyticsManagerImpl;
import com.obverel.juice.service.analytics.AnalyticsTracker;
import com.obverel.juice.service.content.ContentManagerImpl;
import com.obverel.juice.service.metadata.MetaData;
import com.obverel.juice.store.ContentStoreImpl;
import com.obverel.juice.store.descriptor.LoadItemDescriptor;
import com.obverel.showtime.R;
import com.obverel.showtime.service.theme.ThemeManagerImpl;
import com.obverel.showtime.store.SettingStoreImpl;
import com.obverel.showtime.vipercomponent.purchaseweb.PurchaseWebInteractor;
import com.obverel.showtime.vipercomponent.purchaseweb.purchasewebinteractor.PurchaseWebInteractorImpl;
import com.obverel.showtime.vipercomponent.purchaseweb.purchasewebview.model.PurchaseWebViewModel;
import com.obverel.showtime.vipercomponent.purchaseweb.purchasewebviewmodelfactory.PurchaseWebViewModelFactoryImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The web purchase page of a ticket URL: the page script hands each loaded page to the bridge,
 * the order pages of the ticket site are recognised by the settings, and the purchase steps are
 * tracked with the show's title.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseWebTest {

    @After
    public void tearDown() {
        OpenHelperManager.releaseHelper();
    }

    @Test
    public void orderPagesReachedThroughTheBridgeAreRecognisedAndTracked() throws Exception {
        ContentStoreImpl contentStore = new ContentStoreImpl();
        new ContentManagerImpl(RuntimeEnvironment.getApplication(), contentStore, ManagerFactory.getInstance().getMetaData());
        Map<String, String> settings = new HashMap<>();
        settings.put("com.obverel.juice.newOrderLoadedUrl", "https://tickets.example/cart");
        settings.put("com.obverel.juice.newOrderScrapingContent", "Your order");
        settings.put("com.obverel.juice.completeOrderLoadedUrl", "https://tickets.example/");
        settings.put("com.obverel.juice.completeOrderScrapingContent", "Thank you for your purchase");
        List<String> tracked = new ArrayList<>();
        AnalyticsManager analytics = new AnalyticsManagerImpl();
        analytics.addTracker(new AnalyticsTracker() {
            @Override
            public void trackScreen(Activity activity, String screenName, AnalyticsManager.DeviceType deviceType) {
            }

            @Override
            public void trackEvent(AnalyticsManager.Event event, Bundle attributes) {
                tracked.add(event.getName() + ":" + attributes.getString("item_name"));
            }

            @Override
            public void setSessionTrackingValue(String field, String value) {
            }
        });
        PurchaseWebInteractor interactor = new PurchaseWebInteractorImpl(
                new SettingStoreImpl(new Settings(settings), new ObjectMapper()), contentStore, analytics);

        PurchaseWebViewModel page = new PurchaseWebViewModelFactoryImpl(new ThemeManagerImpl(RuntimeEnvironment.getApplication()))
                .create("Tickets", "https://tickets.example/show/11", false, interactor);
        assertEquals("https://tickets.example/show/11", page.getUrl());
        assertEquals(R.string.common_cancel, page.getCloseButtonTextRes());

        List<String> seen = new ArrayList<>();
        PurchaseJavascriptInterface bridge = new PurchaseJavascriptInterface((url, html) ->
                seen.add(page.isCompleteOrderPage(url, html) ? "complete" : page.isNewOrderPage(url, html) ? "begin" : "other"));
        assertTrue(PurchaseJavascriptInterface.FUNCTION_CODE.startsWith(
                "javascript:window." + PurchaseJavascriptInterface.FUNCTION_NAME + ".onProcessHtmlFinished("));
        bridge.onProcessHtmlFinished("https://tickets.example/show/11", "<body>Pick your seats</body>");
        bridge.onProcessHtmlFinished("https://tickets.example/cart?step=2", "<body>Your order: 2 tickets</body>");
        bridge.onProcessHtmlFinished("https://tickets.example/receipt", "<h1>Thank you for your purchase</h1>");
        assertEquals(List.of("other", "begin", "complete"), seen);

        interactor.trackPurchaseBegin(11);
        interactor.trackPurchaseComplete(0);
        String title = contentStore.loadItemByPk(11, LoadItemDescriptor.ALL_FIELDS).getTranslatedTitle();
        assertEquals(List.of("begin_checkout:" + title, "purchase:null"), tracked);
        assertFalse(new PurchaseWebViewModel().isNewOrderPage("https://tickets.example/cart", "Your order"));
    }

    /** The manifest meta-data of the test, with the ticket site's settings added. */
    private static class Settings implements MetaData {
        private final Map<String, String> values;

        Settings(Map<String, String> values) {
            this.values = values;
        }

        @Override
        public void initializeFromConfiguration() {
        }

        @Override
        public void initializeFromDatabase() {
        }

        @Override
        public void updateFromDatabase() {
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> T getValue(String key, Class<T> type) {
            String value = values.get(key);
            return value != null ? (T) value : ManagerFactory.getInstance().getMetaData().getValue(key, type);
        }
    }
}
