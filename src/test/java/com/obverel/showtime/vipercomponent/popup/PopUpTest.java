package com.obverel.showtime.vipercomponent.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static com.obverel.showtime.app.Screens.shown;
import static com.obverel.showtime.app.Screens.text;
import static com.obverel.showtime.app.Screens.waitFor;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.obverel.showtime.R;
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.vipercomponent.login.CustomerBench;
import com.obverel.showtime.app.StandInBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The pop-ups as the app opens them: at the start the disclosure comes before location is asked;
 * the app opened from a push of the campaign add-on shows its pop-up, which opens its show; a
 * content update whose tour files are not on the device offers their download; the terms pop-up
 * shows the terms of the content and links to the privacy policy.
 */
@RunWith(RobolectricTestRunner.class)
public class PopUpTest {

    /**
     * Holds the files of the content version the backend publishes; JUnit deletes the folder after
     * each test.
     */
    @Rule
    public TemporaryFolder content = new TemporaryFolder();

    @Rule
    public StandInBackend backend = new StandInBackend();

    private MainActivity activity;

    @Test
    public void startAsksDisclosureBeforeLocation() throws Exception {
        start(null);
        // the content's regions want location, not granted: the disclosure comes before the prompt
        waitFor(() -> shown(activity, "InAppDisclosurePopUpView") != null && shown(activity, "InAppDisclosurePopUpView").getView() != null);
        // Both the pop-up and its view are awaited because the pop-up can be found before its view
        // exists. Tapping the primary button must close the disclosure before any permission
        // request is checked.
        shown(activity, "InAppDisclosurePopUpView").getView().findViewById(R.id.primary_cta_button).performClick();
        waitFor(() -> shown(activity, "InAppDisclosurePopUpView") == null);
        // The shadow records the latest permission request; its first entry must be fine location,
        // which shows the prompt came after the disclosure.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void appOpenedFromAPushOfTheCampaignShowsItsPopUpOpeningItsShow() throws Exception {
        // itemPk 21 is the item that both the pop-up's tag and the card detail it opens carry.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        push.putExtra("itemPk", 21);
        push.putExtra("message", "Stasera in scena");
        push.putExtra("name", "campaign");
        start(push);
        // A non-empty title shows the pop-up has been filled with the item's data, not just added.
        waitFor(() -> shown(activity, "PushPopUpViewItem:21") != null
                && text(shown(activity, "PushPopUpViewItem:21").getView(), R.id.content_title).length() > 0);

        View popUp = shown(activity, "PushPopUpViewItem:21").getView();
        // The primary button must have a label before it is tapped.
        assertFalse(text(popUp, R.id.primary_cta_button).isEmpty());
        popUp.findViewById(R.id.primary_cta_button).performClick();
        // One tap must both close the push pop-up and open the card detail of the same item.
        waitFor(() -> shown(activity, "PushPopUpViewItem:21") == null && shown(activity, "CardDetailView-Item:21") != null);
    }

    @Test
    public void updateWithTourFilesOffersTheirDownloadAndTermsLinkThePrivacyPolicy() throws Exception {
        // the backend publishes version 2 of the content; the app ships version 1
        backend.publishDatabaseVersion2(content.getRoot().toPath());
        // The customer must exist in the backend before start, since the app loads at start.
        CustomerBench.registerFacebookCustomer(backend.server, false);
        start(null);

        // the updated content's tour files are not on the device yet
        waitFor(() -> shown(activity, "ContentDownloadPopUpView") != null && shown(activity, "ContentDownloadPopUpView").getView() != null);
        // Only a labelled primary button is asserted; the download is never started here.
        assertFalse(text(shown(activity, "ContentDownloadPopUpView").getView(), R.id.primary_cta_button).isEmpty());

        // the terms not yet accepted: their pop-up shows them and links to the privacy policy
        waitFor(() -> shown(activity, "TosPopUpView") != null && shown(activity, "TosPopUpView").getView() != null
                && text(shown(activity, "TosPopUpView").getView(), R.id.content_title).length() > 0);
        // The privacy link puts PrivacyPolicyView above the terms pop-up; back closes it and
        // leaves the terms pop-up in place, so its view is looked up again.
        shown(activity, "TosPopUpView").getView().findViewById(R.id.privacy_policy_button).performClick();
        waitFor(() -> shown(activity, "PrivacyPolicyView") != null);
        activity.onBackPressed();
        waitFor(() -> shown(activity, "PrivacyPolicyView") == null);
        View tos = shown(activity, "TosPopUpView").getView();
        ((CheckBox) tos.findViewById(R.id.tos_checkbox)).setChecked(true);
        // The checkbox is ticked before the tap, and the primary button must then close the terms
        // pop-up.
        tos.findViewById(R.id.primary_cta_button).performClick();
        waitFor(() -> shown(activity, "TosPopUpView") == null);

        // the terms accepted, the offer is on top, and the disclosure stacked once beneath it
        ViewGroup modals = activity.findViewById(R.id.modal_container);
        // The last child of the modal container is drawn on top, so the download offer must be the
        // last one there.
        assertEquals(shown(activity, "ContentDownloadPopUpView").getView(), modals.getChildAt(modals.getChildCount() - 1));
        shown(activity, "ContentDownloadPopUpView").getView().findViewById(R.id.close_button).performClick();
        waitFor(() -> shown(activity, "ContentDownloadPopUpView") == null);
        // shown is called here without a wait, so the disclosure must already be present beneath
        // the closed offer.
        shown(activity, "InAppDisclosurePopUpView").getView().findViewById(R.id.primary_cta_button).performClick();
        waitFor(() -> shown(activity, "InAppDisclosurePopUpView") == null);
    }

    /**
     * Builds, creates and resumes MainActivity with the given intent, null for a plain launch, and
     * blocks until the main menu has at least one item.
     */
    private void start(Intent intent) throws InterruptedException {
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The container is looked up once, and the lambda then polls its child count.
        android.view.ViewGroup menu = activity.findViewById(R.id.main_menu_items_container);
        waitFor(() -> menu.getChildCount() > 0);
    }
}
