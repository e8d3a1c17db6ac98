package com.obverel.showtime.vipercomponent.season;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.obverel.showtime.app.Screens.idle;
import static com.obverel.showtime.app.Screens.text;
import static com.obverel.showtime.app.Screens.waitFor;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.obverel.juice.model.Customer;
import com.obverel.juice.model.Rerun;
import com.obverel.juice.store.SeasonStore;
import com.obverel.showtime.R;
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.common.util.Items;
import com.obverel.showtime.common.view.card.model.CardViewModel;
import com.obverel.showtime.service.season.SeasonAlarmReceiver;
import com.obverel.showtime.vipercomponent.login.CustomerBench;
import com.obverel.showtime.vipercomponent.season.seasonview.SeasonChoiceViewImpl;
import com.obverel.showtime.vipercomponent.season.seasonview.SeasonListViewImpl;
import com.obverel.showtime.vipercomponent.user.UserView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubs.server.BackendServer;

/**
 * The season ticket of a logged-in customer as the user area shows it, against the stand-in
 * backend: the season list, the shows the ticket lets one choose, choosing one and its booking in
 * the list, the reminder before the show (set again after a reboot), and giving the show back.
 */
@RunWith(RobolectricTestRunner.class)
public class SeasonTest {

    /** Rerun 1 of item 11 (content.sql), on 2029-01-15; reminders come 120 minutes before. */
    private static final String RERUN_CARD = Items.createModelId(Rerun.class, 1);
    private static final long REMINDER_AT = 1863199800000L - 120 * 60 * 1000L;

    private BackendServer backend;
    private MainActivity activity;

    @Before
    public void startApp() throws Exception {
        Path content = Files.createTempDirectory("season");
        Files.writeString(content.resolve("season.json"), "{\"itemPks\":[21],\"rerunPks\":[1],\"seasonItemPks\":[67]}");
        backend = BackendServer.start(BackendServer.DEFAULT_PORT, content);
        buySubscription(CustomerBench.registerFacebookCustomer(backend, true));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stopBackend() {
        backend.stop();
        OpenHelperManager.releaseHelper();
    }

    @Test
    public void aChosenShowIsBookedRemindedAgainAfterRebootAndGivenBack() throws Exception {
        // the user area fetches the customer's season ticket; its season tab shows it
        activity.showUserArea(false);
        SeasonStore seasons = activity.getComponent().getSeasonStore();
        waitFor(() -> activity.getView(UserView.TAG) != null && seasons.loadSeasonItem() != null);
        activity.getView(UserView.TAG).getView().findViewById(R.id.header_tabs).findViewWithTag(1).performClick();
        waitFor(() -> view(SeasonListViewImpl.TAG) != null
                && "Eight-show subscription".equals(text(view(SeasonListViewImpl.TAG), R.id.title)));
        View seasonList = view(SeasonListViewImpl.TAG);
        assertEquals(View.VISIBLE, seasonList.findViewById(R.id.empty_list).getVisibility());

        // the shows the ticket lets one choose; the chosen one is booked
        seasonList.findViewById(R.id.add_show).performClick();
        ListView choice = list(SeasonChoiceViewImpl.TAG, R.id.list, 2);
        assertEquals(Arrays.asList("Napoli milionaria!", "Filumena Marturano"), titles(choice));
        choice.performItemClick(null, position(choice, RERUN_CARD), 0);
        waitFor(() -> ((CardViewModel) choice.getAdapter().getItem(position(choice, RERUN_CARD))).isSelected());
        view(SeasonChoiceViewImpl.TAG).findViewById(R.id.bottom_button).performClick();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        waitFor(() -> activity.getView(SeasonChoiceViewImpl.TAG) == null && alarms.peekNextScheduledAlarm() != null);
        ListView booked = list(SeasonListViewImpl.TAG, R.id.season_list, 1);
        assertEquals(Collections.singletonList("Napoli milionaria!"), titles(booked));
        AlertDialog booking = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.season_choice_bookingReminder, "1",
                activity.getString(R.string.season_choice_bookingReminder_show)), message(booking));
        booking.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // the reminder before the show; a reboot loses it and the boot receiver sets it again
        assertEquals(REMINDER_AT, alarms.peekNextScheduledAlarm().triggerAtTime);
        alarms.getNextScheduledAlarm();
        activity.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle(20);
        ShadowAlarmManager.ScheduledAlarm reminder = alarms.peekNextScheduledAlarm();
        assertEquals(REMINDER_AT, reminder.triggerAtTime);
        assertEquals(SeasonAlarmReceiver.class.getName(),
                shadowOf(reminder.operation).getSavedIntent().getComponent().getClassName());
        // when it goes off the reminder is a notification of the show
        reminder.operation.send();
        idle(20);
        List<Notification> posted = shadowOf((NotificationManager) activity
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        assertTrue(posted.get(0).extras.getString(Notification.EXTRA_TEXT).contains("Napoli milionaria!"));

        // giving the show back, once confirmed, empties the list and drops the reminder
        booked.getAdapter().getView(0, null, booked).findViewById(R.id.accessory_button).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != booking);
        AlertDialog giveBack = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.season_list_remove_message), message(giveBack));
        giveBack.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> seasonList.findViewById(R.id.empty_list).getVisibility() == View.VISIBLE
                && alarms.peekNextScheduledAlarm() == null);
    }

    /**
     * The customer's season ticket: a seat of the subscription (item 67) ordered and paid on the
     * backend.
     */
    private void buySubscription(Customer customer) throws Exception {
        JsonNode group = post("getPlaceGroups", "{\"item\":{\"pk\":67}}").get(0);
        JsonNode place = post("getPlaces", "{\"placeGroup\":{\"pk\":" + group.get("pk") + "}}").get(0);
        JsonNode order = post("v2/insertOrder", "{\"customer\":{\"pk\":" + customer.getPk() + "},"
                + "\"booking\":{\"item\":{\"pk\":67},\"places\":[" + place.get("pk") + "]}}");
        post("v2/updateOrder", "{\"pk\":" + order.get("pk") + ",\"status\":10}");
    }

    private JsonNode post(String command, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:"
                + backend.port() + "/juicews/" + command).openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Authorization", "Basic dGVzdDp0ZXN0");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return new ObjectMapper().readTree(connection.getInputStream());
    }

    /** The list of the view of the tag, once it shows the given number of cards. */
    private ListView list(String viewTag, int listId, int count) throws InterruptedException {
        waitFor(() -> {
            View view = view(viewTag);
            ListView list = view == null ? null : view.findViewById(listId);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == count;
        });
        return view(viewTag).findViewById(listId);
    }

    private static int position(ListView list, String cardId) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (cardId.equals(((CardViewModel) list.getAdapter().getItem(i)).getId())) {
                return i;
            }
        }
        return -1;
    }

    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(text(list.getAdapter().getView(i, null, list), R.id.main_title));
        }
        return titles;
    }

    private View view(String tag) {
        return activity.getView(tag) == null ? null : activity.getView(tag).getView();
    }

    private static String message(AlertDialog dialog) {
        return String.valueOf(((TextView) dialog.findViewById(android.R.id.message)).getText());
    }
}
