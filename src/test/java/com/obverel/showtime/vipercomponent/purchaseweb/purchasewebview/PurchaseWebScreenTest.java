package com.obverel.showtime.vipercomponent.purchaseweb.purchasewebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.obverel.juice.manager.ManagerFactory;
import com.obverel.juice.service.analytics.AnalyticsManager;
import com.obverel.juice.service.analytics.AnalyticsTracker;
import com.obverel.showtime.R;
import com.obverel.showtime.app.Application;
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.vipercomponent.purchaseweb.PurchaseWebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The web purchase page of a ticket URL as MainActivity opens it: the page script hands each
 * loaded page to the bridge, the order pages named by the configuration are recognised and the
 * purchase steps tracked, and the close button dismisses the page.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseWebScreenTest {

    @After
    public void tearDown() {
        OpenHelperManager.releaseHelper();
    }

    @Test
    public void orderPagesReachedThroughTheBridgeAreTrackedAndCloseDismissesThePage() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the ticket site's order pages, as the downloaded configuration names them
        File conf = new File(activity.getFilesDir(), "conf");
        conf.mkdirs();
        Files.writeString(new File(conf, "Configuration.plist").toPath(), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<plist version=\"1.0\"><dict><key>Settings</key><dict>"
                + "<key>newOrderLoadedUrl</key><string>https://tickets.example/cart</string>"
                + "<key>newOrderScrapingContent</key><string>Your order</string>"
                + "<key>completeOrderLoadedUrl</key><string>https://tickets.example/</string>"
                + "<key>completeOrderScrapingContent</key><string>Thank you for your purchase</string>"
                + "</dict></dict></plist>");
        ManagerFactory.getInstance().getMetaData().initializeFromConfiguration();
        List<String> tracked = new ArrayList<>();
        ((Application) activity.getApplication()).getComponent().getAnalyticsManager().addTracker(new AnalyticsTracker() {
            @Override
            public void trackScreen(Activity activity, String screenName, AnalyticsManager.DeviceType deviceType) {
            }

            @Override
            public void trackEvent(AnalyticsManager.Event event, Bundle attributes) {
                tracked.add(event.getName());
            }

            @Override
            public void setSessionTrackingValue(String field, String value) {
            }
        });

        activity.showPurchasePage(11, "https://tickets.example/show/11");
        idle();
        View page = activity.getView(PurchaseWebView.TAG).getView();
        WebView web = page.findViewById(R.id.web_view);
        assertEquals("https://tickets.example/show/11", shadowOf(web).getLastLoadedUrl());
        assertEquals(activity.getString(R.string.common_cancel), ((TextView) page.findViewById(R.id.close_button)).getText().toString());

        // each loaded page runs the script that hands its HTML to the bridge
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://tickets.example/show/11");
        assertEquals(PurchaseJavascriptInterface.FUNCTION_CODE, shadowOf(web).getLastLoadedUrl());
        PurchaseJavascriptInterface bridge = (PurchaseJavascriptInterface)
                shadowOf(web).getJavascriptInterface(PurchaseJavascriptInterface.FUNCTION_NAME);
        bridge.onProcessHtmlFinished("https://tickets.example/show/11", "<body>Pick your seats</body>");
        idle();
        assertEquals(List.of(), tracked);
        bridge.onProcessHtmlFinished("https://tickets.example/cart?step=2", "<body>Your order: 2 tickets</body>");
        bridge.onProcessHtmlFinished("https://tickets.example/receipt", "<h1>Thank you for your purchase</h1>");
        idle();
        assertEquals(List.of("begin_checkout", "purchase"), tracked);

        page.findViewById(R.id.close_button).performClick();
        idle();
        assertNull(activity.getView(PurchaseWebView.TAG));
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
