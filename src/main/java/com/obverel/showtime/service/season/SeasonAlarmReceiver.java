/*
 * Turns a season alarm broadcast into a local notification. For the matching action it first
 * injects its dependencies through the application component. It then builds a message from the
 * intent's title, free-show flag and date extras using named string resources, and posts a
 * notification whose tap opens the application's notification target activity with a showSeason
 * extra. Only when a NotificationManager is available does it go on to record an analytics event
 * and broadcast an update-season command.
 */
package com.obverel.showtime.service.season;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.obverel.juice.app.JuiceApplication;
import com.obverel.juice.service.analytics.AnalyticsManager;
import com.obverel.juice.service.metadata.MetaData;
import com.obverel.juice.store.ContentStore;
import com.obverel.showtime.R;
import com.obverel.showtime.app.Application;
import com.obverel.showtime.common.util.Analytics;
import com.obverel.showtime.common.util.Dates;
import com.obverel.showtime.common.util.Notifications;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import javax.inject.Inject;

public class SeasonAlarmReceiver extends com.obverel.juice.service.season.SeasonAlarmReceiver {

    /**
     * Command value placed in the foreground command extra by sendUpdateSeasonBroadcast.
     */
    public static final String UPDATE_SEASON = "com.obverel.showtime.UPDATE_SEASON";

    @Inject
    ContentStore mContentStore;
    @Inject
    AnalyticsManager mAnalyticsManager;
    @Inject
    ResourceManager mResourceManager;
    @Inject
    ThemeManager mThemeManager;
    @Inject
    MetaData mMetaData;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored, and injection happens only inside this branch, so the
        // injected fields are only filled for this action.
        if ("com.obverel.juice.intent.SEASONLOCALNOTIFICATION".equals(intent.getAction())) {
            ((Application) context.getApplicationContext()).getComponent().inject(this);
            Class targetActivity = ((JuiceApplication) context.getApplicationContext())
                    .getNotificationTargetActivity();

            // Current time in seconds since the epoch, narrowed to int, and handed to the
            // notification builder as its timestamp.
            int timestamp = (int) (Calendar.getInstance().getTime().getTime() / 1000);
            // INVALID_RESOURCE_ID (0) is passed as the default for when the theme key yields no
            // color.
            int color = mThemeManager.getColor("app_notification_iconColor",
                    ThemeManager.INVALID_RESOURCE_ID);
            boolean isFreeShow = intent.getBooleanExtra("SEASON_FREE_SHOW", false);
            String title = intent.getStringExtra("SEASON_TITLE");
            String message;

            String dateMessage = "";
            Date showDate = (Date) intent.getSerializableExtra("SEASON_DATE");
            // Without a SEASON_DATE extra the date part stays empty, and the message still
            // receives an empty string as its second format argument.
            if (showDate != null) {
                dateMessage = Dates.createSimpleDateFormat("EEEE d MMMM").format(showDate);
            }

            // decide message to show based on whether it's a free show or not
            if (isFreeShow) {
                // Title and date fill the resource's format arguments in that order; with
                // ResourceManagerImpl an unknown resource name yields an empty message.
                message = mResourceManager.getString("season_notification_message_choosableShow", title, dateMessage);
            } else {
                message = mResourceManager.getString("season_notification_message_fixedShow", title, dateMessage);
            }

            NotificationCompat.Builder builder = Notifications.createDefaultNotificationBuilder(context,
                    mContentStore.loadApplication().getName(), color, timestamp, null, message, R.string.alarm_channel_id);

            // Notification intent
            int uniqueRequestCode = new Random(System.nanoTime()).nextInt();
            Intent intentToFire = new Intent(context, targetActivity);
            intentToFire.putExtra("showSeason", true);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, uniqueRequestCode,
                    intentToFire, 0);
            builder.setContentIntent(pendingIntent);
            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            if (notificationManager != null) {
                // The tag comes from the message hash and the id from the request code, so two
                // alarms replace each other only if both values match.
                notificationManager.notify(String.valueOf(message.hashCode()), uniqueRequestCode,
                        builder.build());

                // Analytics and the update broadcast run only after a notification has been
                // posted.
                mAnalyticsManager.trackEvent(Analytics.Event.SEASON_ALERT_RECEIVED);
                sendUpdateSeasonBroadcast(context);
            }
        }
    }

    /**
     * Sends a broadcast for updating user season
     *
     * @param context
     */
    private void sendUpdateSeasonBroadcast(Context context) {
        // Implicit broadcast by action string; any receiver registered for this action gets the
        // command in the extra below.
        Intent serviceIntent = new Intent("com.obverel.stabilenapoli.FOREGROUND_ACTION");
        serviceIntent.putExtra("com.obverel.stabilenapoli.FOREGROUND_COMMAND", UPDATE_SEASON);

        context.sendBroadcast(serviceIntent);
    }

}
