/*
 * Buys a subscription before every test by going through the app's own seat and payment screens,
 * then uses the user area's season tab to choose a show, checks the alarm and the notification it
 * leads to, and gives the show back. Each step waits on view tags, dialog identity or adapter
 * counts with waitFor, because screens fill asynchronously. list blocks until a list shows an
 * exact number of cards, and position finds a card by its model id. The ShadowAlarmManager is read
 * with peek, which leaves the alarm queued, and with get, which removes it; removing it before the
 * BOOT_COMPLETED broadcast leaves the alarm the way a reboot would.
 */
package com.obverel.showtime.vipercomponent.season;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.obverel.showtime.app.Screens.message;
import static com.obverel.showtime.app.Screens.titles;
import static com.obverel.showtime.app.Screens.view;
import static com.obverel.showtime.app.Screens.openProfile;
import static com.obverel.showtime.app.Screens.idle;
import static com.obverel.showtime.app.Screens.shown;
import static com.obverel.showtime.app.Screens.text;
import static com.obverel.showtime.app.Screens.waitFor;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.obverel.juice.model.Rerun;
import com.obverel.juice.store.SeasonStore;
import com.obverel.showtime.R;
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.common.util.Items;
import com.obverel.showtime.common.view.card.model.CardViewModel;
import com.obverel.showtime.module.purchase.view.PurchaseReceiptView;
import com.obverel.showtime.module.purchase.view.PurchaseView;
import com.obverel.showtime.service.season.SeasonAlarmReceiver;
import com.obverel.showtime.vipercomponent.login.CustomerBench;
import com.obverel.showtime.vipercomponent.season.seasonview.SeasonChoiceViewImpl;
import com.obverel.showtime.vipercomponent.season.seasonview.SeasonListViewImpl;
import com.obverel.showtime.vipercomponent.seats.SeatsBookingSummaryView;
import com.obverel.showtime.vipercomponent.seats.SeatsPlaceGroupListView;
import com.obverel.showtime.vipercomponent.seats.SeatsScreenTest;
import com.obverel.showtime.vipercomponent.seats.SeatsView;
import com.obverel.showtime.vipercomponent.user.UserView;
import com.obverel.showtime.vipercomponent.user.userview.UpdateProfileView;
import com.obverel.showtime.app.StandInBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The season ticket of a logged-in customer, bought in the app from the subscription card, as the
 * user area shows it, against the stand-in backend and its default season data: the season list,
 * the shows the ticket lets one choose, choosing one and its booking in the list, the reminder
 * before the show (set again after a reboot), and giving the show back.
 */
@RunWith(RobolectricTestRunner.class)
public class SeasonTest {

    /** Rerun 1 of item 11 (content.sql), on 2029-01-15; reminders come 120 minutes before. */
    private static final String RERUN_CARD = Items.createModelId(Rerun.class, 1);
    /**
     * The rerun's start in epoch milliseconds minus 120 × 60 × 1000 = 7,200,000 ms, the 120-minute
     * lead; both the first alarm and the one set again after the boot must trigger at this
     * instant.
     */
    private static final long REMINDER_AT = 1863199800000L - 120 * 60 * 1000L;

    @Rule
    public StandInBackend backend = new StandInBackend();

    private MainActivity activity;

    @Before
    public void startApp() throws Exception {
        // a customer logged in with Facebook: only a name, no profile
        CustomerBench.registerFacebookCustomer(backend.server, true);
        activity = backend.startApp();
        // buySubscription runs after startApp because it taps through the started app's menus.
        buySubscription();
    }

    @Test
    public void aChosenShowIsBookedRemindedAgainAfterRebootAndGivenBack() throws Exception {
        // the user area fetches the customer's season ticket; its season tab shows it
        openProfile(activity);
        SeasonStore seasons = activity.getComponent().getSeasonStore();
        // The store is polled until loadSeasonItem returns a ticket, which shows the user area's
        // fetch has finished; only then is the season tab tapped.
        waitFor(() -> activity.getView(UserView.TAG) != null && seasons.loadSeasonItem() != null);
        // The season tab is found by its tag inside the header tabs.
        activity.getView(UserView.TAG).getView().findViewById(R.id.header_tabs).findViewWithTag(UserView.SEASON_LIST_TAB).performClick();
        waitFor(() -> view(activity, SeasonListViewImpl.TAG) != null
                && "Eight-show subscription".equals(text(view(activity, SeasonListViewImpl.TAG), R.id.title)));
        View seasonList = view(activity, SeasonListViewImpl.TAG);
        // Before any show is chosen, the empty-list placeholder is visible.
        assertEquals(View.VISIBLE, seasonList.findViewById(R.id.empty_list).getVisibility());

        // the shows the ticket lets one choose (season.json: item 21, rerun 1), both first on
        // 2029-01-15 at 20:30, so the show before the performance, as the app loads them; the chosen
        // one is booked
        seasonList.findViewById(R.id.add_show).performClick();
        // list waits for exactly two cards; the title order asserted next is the order in which
        // the app loaded them.
        ListView choice = list(SeasonChoiceViewImpl.TAG, R.id.list, 2);
        assertEquals(Arrays.asList("Filumena Marturano", "Napoli milionaria!"), titles(choice));
        // The card is clicked by its looked-up position rather than an assumed one, and its model
        // must be marked selected before the bottom button confirms.
        choice.performItemClick(null, position(choice, RERUN_CARD), 0);
        waitFor(() -> ((CardViewModel) choice.getAdapter().getItem(position(choice, RERUN_CARD))).isSelected());
        view(activity, SeasonChoiceViewImpl.TAG).findViewById(R.id.bottom_button).performClick();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        // The booking counts as done only once the choice view has closed and an alarm has been
        // scheduled.
        waitFor(() -> activity.getView(SeasonChoiceViewImpl.TAG) == null && alarms.peekNextScheduledAlarm() != null);
        ListView booked = list(SeasonListViewImpl.TAG, R.id.season_list, 1);
        assertEquals(Collections.singletonList("Napoli milionaria!"), titles(booked));
        // The latest dialog is the booking confirmation; its message is the reminder string
        // formatted with "1" and the show word.
        AlertDialog booking = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.season_choice_bookingReminder, "1",
                activity.getString(R.string.season_choice_bookingReminder_show)), message(booking));
        // The booking dialog object is kept so that the later give-back dialog can be told apart
        // from it.
        booking.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // the reminder before the show; a reboot loses it and the boot receiver sets it again
        assertEquals(REMINDER_AT, alarms.peekNextScheduledAlarm().triggerAtTime);
        // getNextScheduledAlarm removes the alarm, so the alarm found after the broadcast must
        // have been scheduled again by the boot receiver.
        alarms.getNextScheduledAlarm();
        activity.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // idle lets the broadcast's receiver run before the queue is peeked.
        idle(20);
        ShadowAlarmManager.ScheduledAlarm reminder = alarms.peekNextScheduledAlarm();
        assertEquals(REMINDER_AT, reminder.triggerAtTime);
        // The alarm's PendingIntent must target SeasonAlarmReceiver.
        assertEquals(SeasonAlarmReceiver.class.getName(),
                shadowOf(reminder.operation).getSavedIntent().getComponent().getClassName());
        // when it goes off the reminder is a notification of the show
        reminder.operation.send();
        // Sending the PendingIntent and idling runs the receiver; exactly one notification must
        // then be posted, with the show's title in its text.
        idle(20);
        List<Notification> posted = shadowOf((NotificationManager) activity
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        assertTrue(posted.get(0).extras.getString(Notification.EXTRA_TEXT).contains("Napoli milionaria!"));

        // giving the show back, once confirmed, empties the list and drops the reminder
        booked.getAdapter().getView(0, null, booked).findViewById(R.id.accessory_button).performClick();
        // The first row's accessory button opens a new dialog, which is detected when the latest
        // dialog is no longer the booking one.
        waitFor(() -> ShadowDialog.getLatestDialog() != booking);
        AlertDialog giveBack = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.season_list_remove_message), message(giveBack));
        // The list empties and the alarm goes away only after confirmation; the wait checks both
        // conditions together.
        giveBack.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> seasonList.findViewById(R.id.empty_list).getVisibility() == View.VISIBLE
                && alarms.peekNextScheduledAlarm() == null);
    }

    /**
     * The customer's season ticket, bought in the app: More, Subscriptions, the eight-show
     * subscription (item 67), Buy at its date, a ticket of the gallery, the summary with the terms
     * accepted, the profile the purchase asks for completed in the app's form, the payment and the
     * receipt.
     */
    private void buySubscription() throws Exception {
        ((ViewGroup) activity.findViewById(R.id.main_menu_items_container)).getChildAt(6).performClick();
        // The More menu view and its list's adapter are both awaited before entry 1 is clicked.
        waitFor(() -> shown(activity, "MoreMenuView") != null && shown(activity, "MoreMenuView").getView() != null
                && ((ListView) shown(activity, "MoreMenuView").getView().findViewById(R.id.more_menu_list)).getAdapter() != null);
        ((ListView) shown(activity, "MoreMenuView").getView().findViewById(R.id.more_menu_list)).performItemClick(null, 1, 0);
        // That entry opens the list tagged MoreMenuItemListView63, which must hold one card;
        // clicking it opens item 67's detail.
        list("MoreMenuItemListView63", android.R.id.list, 1).performItemClick(null, 0, 0);
        waitFor(() -> view(activity, "CardDetailView-Item:67") != null
                && view(activity, "CardDetailView-Item:67").findViewById(R.id.primary_cta_button).getVisibility() == View.VISIBLE);
        View buy = view(activity, "CardDetailView-Item:67").findViewById(R.id.primary_cta_button);
        assertEquals(activity.getString(R.string.cardDetail_buy), text(buy, R.id.cta_button_title));
        // the first tap opens the date picker, the second buys for its date
        buy.performClick();
        idle(20);
        buy.performClick();
        // The place-group list must show two groups. The second is clicked with the row view its
        // adapter builds for position 1, and with id 1.
        ListView groups = list(SeatsPlaceGroupListView.TAG, android.R.id.list, 2);
        groups.performItemClick(groups.getAdapter().getView(1, null, groups), 1, 1);
        // The seat view is ready once its number picker is visible; continue then leads to the
        // booking summary.
        waitFor(() -> view(activity, SeatsView.TAG) != null && view(activity, SeatsView.TAG).findViewById(R.id.number_picker) != null
                && view(activity, SeatsView.TAG).findViewById(R.id.number_picker).getVisibility() == View.VISIBLE);
        view(activity, SeatsView.TAG).findViewById(R.id.continue_button).performClick();
        // The summary is ready once exactly one place row is listed.
        waitFor(() -> view(activity, SeatsBookingSummaryView.TAG) != null
                && ((ViewGroup) view(activity, SeatsBookingSummaryView.TAG).findViewById(R.id.places_values)).getChildCount() == 1);
        View summary = view(activity, SeatsBookingSummaryView.TAG);
        // The terms box is ticked before continue; because the customer has no profile, continue
        // opens the profile form first.
        summary.findViewById(R.id.terms_checkbox).performClick();
        summary.findViewById(R.id.continue_button).performClick();

        waitFor(() -> view(activity, UpdateProfileView.TAG) != null
                && view(activity, UpdateProfileView.TAG).findViewById(R.id.form_last_name_layout).getVisibility() == View.VISIBLE);
        // The form closing shows that the filled-in profile was accepted; the summary's continue
        // then goes on to payment.
        SeatsScreenTest.fillProfile(view(activity, UpdateProfileView.TAG));
        waitFor(() -> activity.getView(UpdateProfileView.TAG) == null);

        // the payment page ends on the page it names as POK: the app intercepts it and shows the receipt
        summary.findViewById(R.id.continue_button).performClick();
        waitFor(() -> view(activity, PurchaseView.TAG) != null
                && shadowOf((WebView) view(activity, PurchaseView.TAG).findViewById(R.id.web_view)).getLastLoadedUrl() != null);
        WebView payment = view(activity, PurchaseView.TAG).findViewById(R.id.web_view);
        // The payment URL carries the success page in its POK query parameter.
        String ok = Uri.parse(shadowOf(payment).getLastLoadedUrl()).getQueryParameter("POK");
        // Offering that URL to the client does what the payment site's redirect would; true means
        // the app handles the URL itself instead of letting the web view load it.
        assertTrue(shadowOf(payment).getWebViewClient().shouldOverrideUrlLoading(payment, ok));
        // The receipt is ready once its total has text, and it must be closed and gone before the
        // tests begin.
        waitFor(() -> view(activity, PurchaseReceiptView.TAG) != null
                && !text(view(activity, PurchaseReceiptView.TAG), R.id.total_value).isEmpty());
        view(activity, PurchaseReceiptView.TAG).findViewById(R.id.close_button).performClick();
        waitFor(() -> activity.getView(PurchaseReceiptView.TAG) == null);
    }

    /** The list of the view of the tag, once it shows the given number of cards. */
    private ListView list(String viewTag, int listId, int count) throws InterruptedException {
        // Each poll looks the view up again, because it may not exist yet, and the adapter's count
        // must equal count exactly, so a list that grows past count never matches.
        waitFor(() -> {
            View view = view(activity, viewTag);
            ListView list = view == null ? null : view.findViewById(listId);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == count;
        });
        // The view is looked up once more after the wait instead of being taken from the lambda.
        return view(activity, viewTag).findViewById(listId);
    }

    /**
     * Scans the adapter linearly, comparing each CardViewModel's id with cardId, and returns the
     * first matching position, or -1 when no card has that id.
     */
    private static int position(ListView list, String cardId) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (cardId.equals(((CardViewModel) list.getAdapter().getItem(i)).getId())) {
                return i;
            }
        }
        return -1;
    }
}
