/*
 * Drives the app's background entry points directly and checks what they post: services built with
 * Robolectric, a boot broadcast, a geofence location report, and an alarm's PendingIntent. Work
 * that the app hands to JobIntentService is captured by the WorkKeepingJobScheduler shadow into a
 * static list. runEnqueuedWork later drains that list and calls onHandleWork on a fresh service
 * for each item, in place of the scheduler's own run. Because that list and JobIntentService's
 * enqueuer map are both static, start clears them before every test. Notifications are read back
 * through the NotificationManager shadow, and onlyNotification requires exactly one.
 */
package com.obverel.showtime.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.obverel.showtime.app.Screens.waitFor;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.bluetooth.BluetoothAdapter;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;

import androidx.core.app.JobIntentService;

import com.google.android.gms.location.LocationServices;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.obverel.juice.model.Item;
import com.obverel.juice.model.LocationRegion;
import com.obverel.juice.model.custom.Device;
import com.obverel.juice.service.customer.PushMessageService;
import com.obverel.juice.store.LocationStore;
import com.obverel.showtime.R;
import com.obverel.showtime.service.location.BootMonitoringReceiver;

import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.service.BeaconService;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowJobScheduler;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The background jobs, each from its own start on the real Application: push messages and the
 * custom notification job, the device registration, region monitoring with its notifications and
 * receivers, the wish-list reminder alarm and the analytics event of an opened push.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BackgroundJobsTest.WorkKeepingJobScheduler.class)
public class BackgroundJobsTest {

    /** Robolectric's JobScheduler drops the work of enqueue; this one keeps it to be run. */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class WorkKeepingJobScheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        /**
         * Static so that runEnqueuedWork can reach it without the shadow instance; each entry is
         * {JobInfo, JobWorkItem}. It outlives a test unless start clears it.
         */
        static final List<Object[]> WORK = new ArrayList<>();

        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem work) {
            // Recorded before delegating; super still runs so the shadow keeps its own job list
            // and result code.
            WORK.add(new Object[] {job, work});
            return super.enqueue(job, work);
        }
    }

    /**
     * JUnit rule set up around each test, giving the app the backend it calls.
     */
    @Rule
    public StandInBackend backend = new StandInBackend();

    private Application app;
    private NotificationManager notifications;

    @Before
    public void start() throws Exception {
        app = (Application) RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Drops work left from an earlier test in the same JVM, so it cannot be run here.
        WorkKeepingJobScheduler.WORK.clear();
        // JobIntentService keeps the JobScheduler of an earlier test in a static map: drop it, so
        // that work goes through this test's scheduler.
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        // The field is private static in JobIntentService, so get(null) reads the static map.
        enqueuers.setAccessible(true);
        ((java.util.Map<?, ?>) enqueuers.get(null)).clear();
    }

    @Test
    public void pushMessagePostsNotificationOpeningTheItemsPopUp() throws Exception {
        // The service takes the text from the message extra and a JSON payload from data; the
        // itemPk chooses the item the notification opens.
        Intent push = new Intent(app, PushMessageService.class)
                .putExtra("message", "Tonight's show starts at nine")
                .putExtra("data", "{\"itemPk\": 21}");
        // The notification is read right after startCommand, so it must be posted synchronously.
        Robolectric.buildService(PushMessageService.class, push).create().startCommand(0, 1);

        Notification notification = onlyNotification();
        assertEquals("Tonight's show starts at nine", notification.extras.getString(Notification.EXTRA_TEXT));
        // getSavedIntent gives back the Intent the PendingIntent was built from, so the test can
        // start it the way a tap would.
        Intent target = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), target.getComponent().getClassName());
        // Opening it shows the item's pop-up (the campaign add-on is on).
        MainActivity opened = Robolectric.buildActivity(MainActivity.class, target).setup().get();
        // The pop-up's tag joins its view name with the item key, 21 from the payload.
        waitFor(() -> Screens.shown(opened, "PushPopUpViewItem:21") != null);
    }

    @Test
    public void pushMessageWithImageRunsTheCustomNotificationJob() throws Exception {
        Intent push = new Intent(app, PushMessageService.class)
                .putExtra("message", "New season")
                .putExtra("data", "{\"imageUrl\": \"http://localhost:18080/content/images/none.png\", \"name\": \"spring\"}");
        Robolectric.buildService(PushMessageService.class, push).create().startCommand(0, 1);

        // With an imageUrl the notification is not there at once, so the test waits for it before
        // reading.
        waitFor(() -> shadowOf(notifications).getAllNotifications().size() == 1);
        Notification notification = onlyNotification();
        assertEquals("New season", notification.extras.getString(Notification.EXTRA_TEXT));
        Intent target = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), target.getComponent().getClassName());
        // The payload's name travels on to the target intent as an extra.
        assertEquals("spring", target.getStringExtra("name"));

        // Opening it records the campaign's analytics event.
        Robolectric.buildActivity(MainActivity.class, target).setup();
        // Analytics events are read from the log under the FA tag and counted by their campaign
        // name.
        waitFor(() -> openedEvents() > 0);
        // Exactly one: a single opening must not record the campaign event twice.
        assertEquals(1, openedEvents());
    }

    @Test
    public void newPushTokenIsRegisteredWithTheBackend() throws Exception {
        Intent token = new Intent(app, PushMessageService.class)
                .setAction(FirebaseMessagingService.ACTION_NEW_TOKEN)
                .putExtra(FirebaseMessagingService.EXTRA_TOKEN, "token-1");
        Robolectric.buildService(PushMessageService.class, token).create().startCommand(0, 1);

        // Registration runs as enqueued JobIntentService work, so it happens only once the
        // captured work is run. runEnqueuedWork also fails the test if nothing was enqueued.
        runEnqueuedWork();
        // After the work, the received token is the one stored for the device.
        assertEquals("token-1", Device.getDeviceToken(app));
    }

    @Test
    public void bootStartsRegionMonitoringWhoseEntranceIsNotifiedAndStopActionEndsIt() throws Exception {
        // Fine location is granted and BLE support is declared before the boot broadcast, so both
        // are in place when monitoring starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // A real BeaconService is built and its binder registered, so a bind to that service
        // succeeds with this instance.
        BeaconService scanner = Robolectric.buildService(BeaconService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BeaconService.class), scanner.onBind(new Intent()));
        // The activity runs from here on, so it can later receive the stop intent.
        ActivityController<MainActivity> activity = Robolectric.buildActivity(MainActivity.class).setup();

        new BootMonitoringReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Idle lets the work the receiver posted to the main looper run.
        shadowOf(Looper.getMainLooper()).idle();
        // The shipped content has a beacon region, so the beacon scanning service carries it.
        Notification monitoring = BeaconManager.getInstanceForApplication(app).getForegroundServiceNotification();
        // The first action of the monitoring notification is the stop action; its saved intent is
        // replayed later.
        Intent stop = shadowOf(monitoring.actions[0].actionIntent).getSavedIntent();
        assertTrue(stop.getBooleanExtra(Application.EXTRA_DISABLE_MONITORING, false));

        Location theatre = new Location("test");
        theatre.setLatitude(40.8423);
        theatre.setLongitude(14.2537);
        // Reporting a location makes the geofencing client deliver the transition. The app handles
        // it partly in enqueued work, which must be run before the entrance notification appears.
        LocationServices.getGeofencingClient(app).reportLocation(theatre);
        shadowOf(Looper.getMainLooper()).idle();
        runEnqueuedWork();
        waitFor(() -> shadowOf(notifications).getAllNotifications().size() == 1);
        Notification entrance = onlyNotification();
        assertEquals("Benvenuti al Teatro Lanterna", entrance.extras.getString(Notification.EXTRA_TEXT));

        LocationStore regions = app.getComponent().getLocationStore();
        // The region with pk 1 is the one entered, and its stored state must be IN.
        assertEquals(LocationRegion.State.IN, regions.getRegionState(regions.loadByPk(1)));
        // Reset first, so the latest dialog is the one the stop intent opens and not an earlier
        // one.
        ShadowAlertDialog.reset();
        // An intent reaching a running activity arrives between pause and resume, so the test
        // follows that order.
        activity.pause().newIntent(stop).resume();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Once the dialog is confirmed, the region must no longer be IN and the beacon library
        // must monitor no regions.
        assertNotEquals(LocationRegion.State.IN, regions.getRegionState(regions.loadByPk(1)));
        assertTrue(BeaconManager.getInstanceForApplication(app).getMonitoredRegions().isEmpty());
    }

    @Test
    public void bluetoothAndLocationProviderChangesReachTheActivityInFront() {
        // The activity must be set up before the broadcasts, since they are checked for reaching
        // it.
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_ON);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED));
        app.sendBroadcast(new Intent(android.location.LocationManager.PROVIDERS_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        List<String> commands = new ArrayList<>();
        // getBroadcastIntents also lists the test's own two broadcasts; only the foreground
        // actions the receivers sent are kept.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("com.obverel.stabilenapoli.FOREGROUND_ACTION".equals(sent.getAction())) {
                commands.add(sent.getStringExtra(ForegroundBroadcastReceiver.COMMAND));
            }
        }
        // Each change is handled once: its receiver sent its command, and MainActivity removed it.
        assertEquals(Arrays.asList(null, null), commands);
    }

    @Test
    public void wishListReminderAlarmPostsItsNotification() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // only cards have a favourite id: the wish list keeps the others under one null key
        for (Item item : Item.PIVOT.queryForAll()) {
            // Toggling stops after the first card that schedules an alarm, so the reminder
            // concerns one item and is the only notification.
            if (alarms.getScheduledAlarms().isEmpty() && item.getFavouriteId() != null) {
                app.getComponent().getWishListManager().toggle(item);
            }
        }

        // Sending the alarm's PendingIntent runs its target as the alarm firing would.
        alarms.getScheduledAlarms().get(0).operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Notification reminder = onlyNotification();
        String text = reminder.extras.getString(Notification.EXTRA_TEXT);
        // Either opening text is accepted, since the test does not fix which of the two applies.
        assertTrue(text, text.startsWith(app.getString(R.string.localNotificationBody))
                || text.startsWith(app.getString(R.string.localNotificationBodyTomorrow)));
        Intent target = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), target.getComponent().getClassName());
        assertNotNull(target.getStringExtra("FAVOURITE_ID"));
    }

    private static long openedEvents() {
        // Counts the FA-tag log lines that name the spring campaign.
        return ShadowLog.getLogsForTag("FA").stream()
                .filter(log -> log.msg.contains("campaign_name=spring")).count();
    }

    /**
     * Fails unless exactly one notification is posted, so stray or missing notifications show up
     * in every test that uses it.
     */
    private Notification onlyNotification() {
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        return posted.get(0);
    }

    /** Runs the JobIntentService work enqueued so far, as the JobScheduler would. */
    private void runEnqueuedWork() throws Exception {
        // onHandleWork is declared on JobIntentService, so it is looked up there, and invoke still
        // runs the subclass's override.
        Method onHandleWork = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
        onHandleWork.setAccessible(true);
        // Copied and cleared first, so work enqueued while these items run waits for a later call
        // instead of changing the list during the loop.
        List<Object[]> work = new ArrayList<>(WorkKeepingJobScheduler.WORK);
        WorkKeepingJobScheduler.WORK.clear();
        assertTrue("no work enqueued", !work.isEmpty());
        for (Object[] job : work) {
            // The JobInfo names the service class, and a fresh instance is created for each item,
            // as the scheduler would start one.
            Class<?> service = Class.forName(((JobInfo) job[0]).getService().getClassName());
            Object instance = Robolectric.buildService(service.asSubclass(android.app.Service.class)).create().get();
            // The JobWorkItem carries the intent that was enqueued.
            onHandleWork.invoke(instance, ((JobWorkItem) job[1]).getIntent());
        }
    }
}
