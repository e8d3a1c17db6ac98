/*
 * Turns a first-region-entrance broadcast into a notification, an analytics event and a
 * foreground-action broadcast. The region is rebuilt from the intent's pk, name and type extras,
 * with the type taken from LocationStore when the extra is missing. The
 * ADD_ON_BEACON_EVENTS_ENABLED setting picks the mode: when on, the text describes the earliest
 * rerun among the POI's items that are not yet past, throttled by a two-hour window; when off, the
 * intent's own message is used, throttled per day. Posting stores its time in LocationStore, which
 * both throttle checks consult.
 */
package com.obverel.showtime.service.location;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.obverel.juice.app.JuiceApplication;
import com.obverel.juice.model.Application;
import com.obverel.juice.model.Item;
import com.obverel.juice.model.LocationRegion;
import com.obverel.juice.model.Poi;
import com.obverel.juice.model.Rerun;
import com.obverel.juice.service.analytics.AnalyticsManager;
import com.obverel.juice.store.ContentStore;
import com.obverel.juice.store.CustomerStore;
import com.obverel.juice.store.LocationStore;
import com.obverel.juice.store.StoreLoadingException;
import com.obverel.juice.store.descriptor.LoadItemDescriptor;
import com.obverel.juice.util.Log;
import com.obverel.showtime.R;
import com.obverel.showtime.common.util.Analytics;
import com.obverel.showtime.common.util.Dates;
import com.obverel.showtime.common.util.Items;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.store.SettingStore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class RegionEntranceReceiver extends BroadcastReceiver {

    private static final String TAG = RegionEntranceReceiver.class.getSimpleName();

    /**
     * 2 hours = 7,200,000 ms, the window passed to hasNotifiedInInterval.
     */
    private static final long BEACON_EVENTS_NOTIFICATION_INTERVAL = TimeUnit.HOURS.toMillis(2); //2 hours

    @Inject
    ThemeManager mThemeManager;

    @Inject
    AnalyticsManager mAnalyticsManager;

    @Inject
    Application mApplication;

    @Inject
    ContentStore mContentStore;

    @Inject
    CustomerStore mCustomerStore;

    @Inject
    LocationStore mLocationStore;

    @Inject
    SettingStore mSettingStore;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (!"com.obverel.juice.action.FIRST_REGION_ENTRANCE".equals(action)) {
            return;
        }

        com.obverel.showtime.app.Application app = (com.obverel.showtime.app.Application) context.getApplicationContext();
        // Injection comes only after the action check; the system creates the receiver, so the
        // @Inject fields are null until this call.
        app.getComponent().inject(this);

        int regionPk = intent.getIntExtra("com.obverel.juice.extras.REGION_PK", -1);
        // A missing pk reads as the default -1, so the whole intent is dropped, with no
        // notification and no foreground broadcast.
        if (regionPk < 0) { //No region entrance id has been retrieved, we can't do anything without it
            return;
        }

        LocationRegion region = new LocationRegion();
        region.setPk(regionPk);
        region.setName(intent.getStringExtra("com.obverel.juice.extras.REGION_NAME"));
        int regionType = intent.getIntExtra("com.obverel.juice.extras.REGION_TYPE", 0);
        // 0 is the default for a missing extra; any value of 0 or less is replaced by the type of
        // the stored region with this pk.
        if (regionType <= 0) {
            LocationRegion localRegion = mLocationStore.loadByPk(regionPk);
            regionType = localRegion.getType();
        }
        region.setType(regionType);

        Boolean beaconEventsEnabled = mSettingStore.getValue(SettingStore.Key.ADD_ON_BEACON_EVENTS_ENABLED, Boolean.class);
        // A setting never stored comes back null and counts as off, taking the daily-message
        // branch.
        if (beaconEventsEnabled != null && beaconEventsEnabled) {

            // If notification done within last 2 hours, do nothing
            if (mLocationStore.hasNotifiedInInterval(region, BEACON_EVENTS_NOTIFICATION_INTERVAL)) {
                return;
            }

            region.refresh();
            // The POI may be null, in which case no rerun is found below.
            Poi poi = region.getPoi();
            Calendar now = Calendar.getInstance();
            Rerun rerun = getCurrentOrNextEventRerun(poi, now);
            // Without a current or upcoming rerun no notification or analytics event is produced,
            // and the message stays unset, so the foreground broadcast below carries no message
            // extra.
            if (rerun != null) {
                region.setNotificationMessage(getEventNotificationMessage(context, poi, now, rerun));

                // Beacon separate notification (with item name)
                showNotification(context, region, rerun.getItem());
                trackNotification(region);
            }
            sendForegroundBroadcast(context, region);

        } else {
            // In this mode the notification text is the REGION_MESSAGE extra that came with the
            // intent.
            if (!mLocationStore.hasNotifiedToday(region)) {
                region.setNotificationMessage(intent.getStringExtra("com.obverel.juice.extras.REGION_MESSAGE"));
                showNotification(context, region, null);
                trackNotification(region);
            }
            sendForegroundBroadcast(context, region);
        }
    }

    /**
     * Pk, type and the command are always set, the message only when non-empty, so receivers must
     * treat it as optional.
     */
    private void sendForegroundBroadcast(Context ctx, LocationRegion region) {
        Intent fgIntent = new Intent("com.obverel.stabilenapoli.FOREGROUND_ACTION");
        fgIntent.putExtra("com.obverel.juice.extras.REGION_PK", region.getPk());
        fgIntent.putExtra("com.obverel.juice.extras.REGION_TYPE", region.getType());
        String regionMessage = region.getNotificationMessage();
        if (!TextUtils.isEmpty(regionMessage)) {
            fgIntent.putExtra("com.obverel.juice.extras.REGION_MESSAGE", regionMessage);
        }
        fgIntent.putExtra("com.obverel.stabilenapoli.FOREGROUND_COMMAND", "com.obverel.showtime.REGION_ENTRANCE");
        ctx.sendBroadcast(fgIntent);
    }

    private void showNotification(Context context,
                                  LocationRegion region,
                                  @Nullable Item item) {

        JuiceApplication app = (JuiceApplication) context.getApplicationContext();

        // The tap target is the activity class the JuiceApplication names; the extras let it
        // reopen this region and, in beacon mode, the rerun's item.
        final Intent startActivityIntent = new Intent(context, app.getNotificationTargetActivity());
        startActivityIntent.putExtra("com.obverel.showtime.REGION_INFO_ITEM_TAG", "$region");
        startActivityIntent.putExtra("com.obverel.juice.extras.REGION_TYPE", region.getType());
        startActivityIntent.putExtra("com.obverel.juice.extras.REGION_PK", region.getPk());
        if (item != null) {
            startActivityIntent.putExtra("com.obverel.showtime.REGION_ITEM_PK", item.getPk());
        }
        startActivityIntent.putExtra("com.obverel.juice.extras.REGION_NAME", region.getName());
        // Every notification here uses request code 0 and the same target class, and extras do not
        // make PendingIntents distinct, so FLAG_CANCEL_CURRENT replaces the earlier pending intent
        // with one carrying these extras.
        PendingIntent contentIntent = PendingIntent
                .getActivity(context, 0, startActivityIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        String notificationMessage = region.getNotificationMessage();

        // Add color to the notification
        Integer notificationIconColor = mThemeManager.getColor("app_notification_iconColor", 0);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context, context.getString(R.string.localization_channel_id))
                        .setSmallIcon(R.drawable.icon)
                        .setColor(notificationIconColor)
                        .setTicker(notificationMessage)
                        .setContentTitle(mApplication.getName())
                        .setContentText(notificationMessage)
                        .setContentIntent(contentIntent)
                        .setWhen(System.currentTimeMillis())
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(notificationMessage))
                        .setDefaults(Notification.DEFAULT_SOUND)
                        .setAutoCancel(true);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // The region pk is the notification id, so a new notification for the same region
            // replaces the old one while different regions stack.
            notificationManager.notify(region.getPk(), mBuilder.build());
            // The time is stored only once a notification was actually posted, so the throttle
            // checks ignore attempts without a NotificationManager.
            mLocationStore.setNotificationDate(region, Calendar.getInstance().getTimeInMillis());
        }
    }

    private void trackNotification(LocationRegion region) {
        Bundle params = new Bundle();
        params.putString("region_name", region.getName());
        // "logged" is "true" when CustomerStore has a customer for this application, "false"
        // otherwise.
        params.putString("logged", mCustomerStore.load(mApplication) != null ? "true" : "false");
        params.putString("notification_state", "Received");
        mAnalyticsManager.trackEvent(Analytics.Event.REGION, params);
    }

    /**
     * Collects the reruns of every item at the POI that isPast does not rule out at the given
     * time, attaches the item to each, sorts them by date ascending and returns the earliest.
     * Returns null when the POI is null, has no items, no reruns remain or loading fails. A kept
     * item can still have reruns that already started, so the result may lie before the given
     * time.
     */
    private Rerun getCurrentOrNextEventRerun(Poi poi, Calendar when) {
        if (poi == null) {
            return null;
        }

        List<Rerun> rerunSortedList = null;
        try {
            List<Item> itemList = mContentStore.loadItemList(poi, LoadItemDescriptor.ALL_FIELDS);
            if (itemList.isEmpty()) {
                return null;
            }

            rerunSortedList = new ArrayList<>();
            for (Item item : itemList) {
                if (isPast(item, when)) {
                    continue;
                }
                List<Rerun> itemReruns = mContentStore.loadRerunsByItemPk(item.getPk());

                // Populate the rerun's item
                for(Rerun rerun : itemReruns) {
                    // Each rerun carries its item so the caller can read title, duration and pk
                    // from the rerun alone.
                    rerun.setItem(item);
                }

                rerunSortedList.addAll(itemReruns);
            }

            if (rerunSortedList.isEmpty()) {
                return null;
            }

            Collections.sort(rerunSortedList, (rerun1, rerun2) -> {
                Date firstDate = rerun1.getDate();
                return firstDate.compareTo(rerun2.getDate());
            });
        } catch (StoreLoadingException e) {
            Log.e(TAG, "Error occurred while loading items", e);
            return null;
        }

        return rerunSortedList.get(0);
    }

    /**
     * Uses the current-event text when now is after the rerun's start, showing the end as start
     * plus the item's duration in minutes: a 20:00 start with a 90-minute duration shows 21:30.
     * Otherwise the next-event text shows the start's day and time.
     */
    private String getEventNotificationMessage(Context context, Poi poi, Calendar now, Rerun rerun) {
        Item item = rerun.getItem();
        Date eventDate = rerun.getDate();
        if (now.getTime().after(eventDate)) {
            Calendar eventDateCal = Calendar.getInstance();
            eventDateCal.setTime(eventDate);
            eventDateCal.add(Calendar.MINUTE, Items.getDuration(item.getExtra2()));
            return context.getString(R.string.notifications_currentEvent_title,
                    poi.getTranslatedTitle(),
                    item.getTranslatedTitle(),
                    Dates.formatHoursAndMinutes(eventDateCal.getTime()));

        } else {
            return context.getString(R.string.notifications_nextEvent_title,
                    poi.getTranslatedTitle(),
                    item.getTranslatedTitle(),
                    Dates.formatDayOfWeekAndMonth(eventDate),
                    Dates.formatHoursAndMinutes(eventDate));
        }
    }

    /**
     * The item's sorted dates and the duration parsed from extra2, the same value used for the end
     * time above, decide whether the item is over at the given time.
     */
    private boolean isPast(@NonNull Item item, Calendar when) {
        String duration = item.getExtra2();
        List<Date> itemDates = Dates.getDatesSorted(item);
        return Dates.isPast(itemDates, Items.getDuration(duration), when);
    }
}
