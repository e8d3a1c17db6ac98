package com.obverel.showtime.vipercomponent.advertising;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static com.obverel.showtime.app.Screens.waitFor;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.obverel.showtime.R;
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.app.StandInBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The advertising banner under the content, as the shipped plist's advertisingEnabled setting
 * turns it on: it shows the content's advertising image, and a tap opens the advertising's page.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertisingBannerTest {

    /**
     * The rule starts the backend before the activity is built in the test and stops it
     * afterwards.
     */
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void bannerShowsTheContentsImageAndOpensItsPage() throws Exception {
        // Built directly rather than through backend.startApp, so the test waits for the banner
        // fragment and not for the menu.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> activity.getView("AdvertisingView") != null);

        View container = activity.findViewById(R.id.advertising_container);
        assertEquals(View.VISIBLE, container.getVisibility());
        ImageView image = activity.getView("AdvertisingView").getView().findViewById(R.id.advertising_image);
        // the image comes from the backend, as the content's advertising names it
        waitFor(() -> image.getDrawable() != null);

        // The click is made only after the drawable is set, so it acts on the loaded banner.
        image.performClick();
        waitFor(() -> activity.getView("AdvertisingWebView") != null);
        Fragment page = activity.getView("AdvertisingWebView");
        WebView webView = page.getView().findViewById(R.id.web_view);
        // Robolectric's WebView shadow records the last URL passed to it, here a page on
        // localhost.
        assertEquals("http://localhost:18080/subscriptions.html", shadowOf(webView).getLastLoadedUrl());
    }
}
