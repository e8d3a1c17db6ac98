package com.obverel.showtime.vipercomponent.purchaseweb.purchasewebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static com.obverel.showtime.app.Screens.openShow;
import static com.obverel.showtime.app.Screens.view;
import static com.obverel.showtime.app.Screens.idle;
import static com.obverel.showtime.app.Screens.text;
import static com.obverel.showtime.app.Screens.waitFor;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.obverel.juice.service.analytics.AnalyticsManager;
import com.obverel.juice.service.analytics.AnalyticsTracker;
import com.obverel.showtime.R;
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.vipercomponent.login.CustomerBench;
import com.obverel.showtime.vipercomponent.purchaseweb.PurchaseWebView;
import com.obverel.showtime.app.StandInBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A show sold on the ticket site, bought as a customer does in the started app: Shows, The Cherry
 * Orchard, its Buy, and the ticket site's pages (the stand-in's) in the web purchase page. The page
 * script hands each loaded page to the bridge, the order pages the shipped configuration names are
 * recognised and the purchase steps tracked, and the close button dismisses the page.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseWebScreenTest {

    /**
     * Captures the target of a double-quoted href; follow uses only the first match.
     */
    private static final Pattern LINK = Pattern.compile("href=\"([^\"]+)\"");

    @Rule
    public StandInBackend backend = new StandInBackend();

    private MainActivity activity;

    @Before
    public void startApp() throws Exception {
        // The customer is registered before startApp so it already exists when the app loads.
        CustomerBench.registerFacebookCustomer(backend.server, true);
        activity = backend.startApp();
    }

    @Test
    public void orderPagesReachedOnTheTicketSiteAreTrackedAndCloseDismissesThePage() throws Exception {
        // Shows, then The Cherry Orchard; Buy opens the date picker, and then the show's ticket page
        openShow(activity, 1);
        // The button's visibility is awaited as well, since the detail view can be shown before
        // its call to action.
        waitFor(() -> view(activity, "CardDetailView-Item:22") != null
                && view(activity, "CardDetailView-Item:22").findViewById(R.id.primary_cta_button).getVisibility() == View.VISIBLE);
        View buy = view(activity, "CardDetailView-Item:22").findViewById(R.id.primary_cta_button);
        assertEquals(activity.getString(R.string.cardDetail_buy), text(buy, R.id.cta_button_title));
        buy.performClick();
        // idle(20) runs queued work, so the second tap meets the state the first tap left.
        idle(20);
        buy.performClick();
        waitFor(() -> view(activity, PurchaseWebView.TAG) != null);
        View page = view(activity, PurchaseWebView.TAG);
        WebView web = page.findViewById(R.id.web_view);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("http://localhost:18080/content/tickets/item-22.html", url);
        // The close button reads Cancel until the receipt is reached, and Done afterwards.
        assertEquals(activity.getString(R.string.common_cancel), text(page, R.id.close_button));

        // the purchase steps, as the analytics trackers get them
        List<String> tracked = new ArrayList<>();
        // The tracker is added only after the page opens, so only events from the page loads below
        // are recorded; of its callbacks, only trackEvent does anything.
        activity.getComponent().getAnalyticsManager().addTracker(new AnalyticsTracker() {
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

        // the show's page, then the cart and the receipt its links lead to
        String html = load(web, url);
        // Each idle lets the bridge's work finish before tracked is read.
        idle(20);
        // The show's own page is not an order page, so nothing is tracked yet.
        assertEquals(List.of(), tracked);
        // url is reassigned at each step so that follow resolves relative links against the
        // current page.
        url = follow(url, html);
        html = load(web, url);
        idle(20);
        assertEquals(List.of("begin_checkout"), tracked);
        load(web, follow(url, html));
        idle(20);
        assertEquals(List.of("begin_checkout", "purchase"), tracked);
        assertEquals(activity.getString(R.string.common_done), text(page, R.id.close_button));

        page.findViewById(R.id.close_button).performClick();
        idle(20);
        // getView returns null once the close button has dismissed the page.
        assertNull(activity.getView(PurchaseWebView.TAG));
    }

    /**
     * The page of the URL loaded in the web view: once it finishes, the page script runs and hands
     * the page to the bridge. Returns the page.
     */
    private static String load(WebView web, String url) throws Exception {
        String html;
        try (InputStream in = new URL(url).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Finishing the page makes the client load the interface's function code, which is checked
        // next; the bridge registered under FUNCTION_NAME is then called directly with URL and
        // HTML, as the injected script would call it.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(PurchaseJavascriptInterface.FUNCTION_CODE, shadowOf(web).getLastLoadedUrl());
        ((PurchaseJavascriptInterface) shadowOf(web).getJavascriptInterface(PurchaseJavascriptInterface.FUNCTION_NAME))
                .onProcessHtmlFinished(url, html);
        return html;
    }

    /** The URL of the page's link, as a tap on it goes. */
    private static String follow(String url, String html) {
        // A page with no href makes group(1) throw IllegalStateException, because find's result is
        // not checked.
        Matcher link = LINK.matcher(html);
        link.find();
        // Relative targets resolve against the current page; for example, href "cart.html" on
        // .../tickets/item-22.html gives .../tickets/cart.html.
        return URI.create(url).resolve(link.group(1)).toString();
    }
}
