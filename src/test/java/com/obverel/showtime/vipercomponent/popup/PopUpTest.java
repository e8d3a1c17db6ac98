package com.obverel.showtime.vipercomponent.popup;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.obverel.showtime.R;
import com.obverel.showtime.app.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import stubs.server.BackendServer;

/**
 * The pop-ups as MainActivity opens them: a received push names its show, the disclosure comes
 * before location is asked, the download offer when the tour files are out of date, and the
 * privacy policy.
 */
@RunWith(RobolectricTestRunner.class)
public class PopUpTest {

    private BackendServer backend;
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        backend = BackendServer.start(BackendServer.DEFAULT_PORT);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        android.view.ViewGroup menu = activity.findViewById(R.id.main_menu_items_container);
        waitFor(() -> menu.getChildCount() > 0);
    }

    @After
    public void stop() {
        backend.stop();
        OpenHelperManager.releaseHelper();
    }

    @Test
    public void receivedPushNamesItsShowAndOpensIt() throws Exception {
        Intent push = new Intent();
        push.putExtra("itemPk", 21);
        push.putExtra("message", "Stasera in scena");
        activity.showNotificationPopup(push, "campaign");
        waitFor(() -> shown("PushPopUpViewItem:21") != null
                && text(shown("PushPopUpViewItem:21").getView(), R.id.content_title).length() > 0);

        View popUp = shown("PushPopUpViewItem:21").getView();
        System.out.println("Push pop-up: " + text(popUp, R.id.content_title) + " / " + text(popUp, R.id.primary_cta_button));
        assertFalse(text(popUp, R.id.primary_cta_button).isEmpty());
        popUp.findViewById(R.id.primary_cta_button).performClick();
        waitFor(() -> shown("PushPopUpViewItem:21") == null && shown("CardDetailView-Item:21") != null);
    }

    @Test
    public void disclosureDownloadOfferAndPrivacyPolicyOpen() throws Exception {
        activity.showInAppDisclosurePopup();
        waitFor(() -> shown("InAppDisclosurePopUpView") != null);
        assertFalse(text(shown("InAppDisclosurePopUpView").getView(), R.id.primary_cta_button).isEmpty());

        activity.showContentDownloadPopup();
        waitFor(() -> shown("ContentDownloadPopUpView") != null);
        assertFalse(text(shown("ContentDownloadPopUpView").getView(), R.id.primary_cta_button).isEmpty());

        activity.showPrivacyPolicy("<p>Your data stays with us.</p>");
        waitFor(() -> shown("PrivacyPolicyView") != null);
        assertNotNull(shown("PrivacyPolicyView").getView());
    }

    /** The fragment of the tag, on the activity or in the content area above the main menu. */
    private Fragment shown(String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        Fragment main = activity.getSupportFragmentManager().findFragmentByTag("MainFragment");
        if (fragment == null && main != null) {
            fragment = main.getChildFragmentManager().findFragmentByTag(tag);
        }
        return fragment;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
