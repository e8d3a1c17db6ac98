/*
 * Application class that sets up the Twitter client, builds the dependency component with the
 * foreground-service notification, and registers notification channels at startup. It also
 * supplies the activity that notifications open, which Notifications reads by casting the
 * application context to JuiceApplication. getComponent returns null until onCreate assigns the
 * component.
 */
package com.obverel.showtime.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.multidex.MultiDex;

import com.obverel.juice.app.JuiceApplication;
import com.obverel.juice.manager.ManagerFactory;
import com.obverel.showtime.R;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class Application extends ManagerFactory implements JuiceApplication {

    /**
     * Boolean extra, set to true only on the intent behind the notification's stop action.
     */
    public static final String EXTRA_DISABLE_MONITORING = "com.obverel.stabilenapoli.monitoring.stop";
    /**
     * Distinct request codes keep the open and stop PendingIntents separate. Both target the same
     * activity and differ only by an extra, which PendingIntent matching ignores, so equal codes
     * would let FLAG_CANCEL_CURRENT on the second cancel the first.
     */
    private static final int FOREGROUND_SERVICE_NOTIFICATION_ID = 100;
    private static final int FOREGROUND_SERVICE_NOTIFICATION_STOP_ID = 200;

    private ApplicationComponent mApplicationComponent;
    /**
     * Handed to ApplicationModule together with the notification built by generateNotification.
     */
    private static final int NOTIFICATION_ID = 456;

    @Override
    public void onCreate() {
        initTwitter();
        // generateNotification runs here, before the channels are created in the last step; the
        // notification is only built here, not posted.
        mApplicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(
                        this,
                        NOTIFICATION_ID,
                        generateNotification()))
                .build();
        super.onCreate();
        createNotificationChannels();
    }

    private void initTwitter() {

        String consumerKey = getString(R.string.twitter_consumer_key);
        String consumerSecret = getString(R.string.twitter_consumer_secret);

        // BASIC logging prints one line per request and response. This client goes only to the API
        // clients registered below, not to TwitterConfig.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .build();

        TwitterAuthConfig authConfig = new TwitterAuthConfig(consumerKey, consumerSecret);
        TwitterConfig config = new TwitterConfig.Builder(this)
                .twitterAuthConfig(authConfig)
                .build();
        // Twitter must be initialized before TwitterCore.getInstance is used below.
        Twitter.initialize(config);

        TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
        // With a stored user session the API client acts for that user; otherwise a guest client
        // is registered. Both use the logging OkHttp client.
        if (session != null) {
            TwitterApiClient apiClient = new TwitterApiClient(session, client);
            TwitterCore.getInstance().addApiClient(session, apiClient);
        } else {
            TwitterApiClient apiClient = new TwitterApiClient(client);
            TwitterCore.getInstance().addGuestApiClient(apiClient);
        }

    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed in attachBaseContext, which runs before onCreate, so classes in
        // secondary dex files can load during startup.
        MultiDex.install(this);
    }

    @Override
    public ApplicationComponent getComponent() {
        return mApplicationComponent;
    }

    @Override
    public Class<?> getNotificationTargetActivity() {
        // Custom push notifications will switch to this activity on tap.
        return MainActivity.class;
    }

    /**
     * Builds the ongoing region-monitoring notification. Tapping it opens the target activity in a
     * new, cleared task, and its stop action opens the same activity with EXTRA_DISABLE_MONITORING
     * set. Its channel id comes from foreground_localization_channel_id, one of the channels
     * createNotificationChannels registers.
     */
    public Notification generateNotification() {
        Intent notificationIntent = new Intent(this, getNotificationTargetActivity());
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent intent = PendingIntent.getActivity(this, FOREGROUND_SERVICE_NOTIFICATION_ID, notificationIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);

        Intent notificationStopIntent = new Intent(this, getNotificationTargetActivity());
        notificationStopIntent.putExtra(Application.EXTRA_DISABLE_MONITORING, true);
        PendingIntent stopIntent = PendingIntent.getActivity(this, FOREGROUND_SERVICE_NOTIFICATION_STOP_ID,
                notificationStopIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        Notification notification = new NotificationCompat.Builder(this, this.getResources().getString(R.string.foreground_localization_channel_id))
                .setContentTitle(getResources().getString(R.string.app_name))
                .setColor(getResources().getColor(R.color.app_notification_iconColor))
                .setContentText(getResources().getString(R.string.location_regionMonitoring_notification_message))
                .setContentIntent(intent)
                .setSmallIcon(R.drawable.icon)
                .addAction(0, getString(R.string.location_regionMonitoring_notification_stopButton), stopIntent)
                .setColorized(true)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(getResources().getString(R.string.location_regionMonitoring_notification_message)))
                .build();

        return notification;
    }

    private void createNotificationChannels() {
        // Create notification channels (only available on API 26+).
        if (Build.VERSION.SDK_INT < 26) {
            return;
        }

        // The three arrays are parallel: entry i of each describes one channel, so they must keep
        // the same length and order as idRes, which drives the loop.
        int[] idRes = new int[] {
                R.string.alarm_channel_id,
                R.string.localization_channel_id,
                R.string.push_channel_id,
                R.string.foreground_localization_channel_id,
                R.string.foreground_audioplayer_channel_id
        };
        int[] nameRes = new int[] {
                R.string.alarm_channel_name,
                R.string.localization_channel_name,
                R.string.push_channel_name,
                R.string.foreground_localization_channel_name,
                R.string.foreground_audioplayer_channel_name
        };
        int[] descriptionRes = new int[] {
                R.string.alarm_channel_description,
                R.string.localization_channel_description,
                R.string.push_channel_description,
                R.string.foreground_localization_channel_description,
                R.string.foreground_audioplayer_channel_description
        };

        for (int i = 0; i < idRes.length; ++i) {
            // The two foreground-service channels get low importance, no badge and no sound; the
            // alarm, localization and push channels keep default importance.
            boolean isForegroundService = (idRes[i] == R.string.foreground_localization_channel_id
                    || idRes[i] == R.string.foreground_audioplayer_channel_id);
            int importance = isForegroundService
                    ? NotificationManager.IMPORTANCE_LOW
                    : NotificationManager.IMPORTANCE_DEFAULT;

            NotificationChannel channel = new NotificationChannel(getString(idRes[i]), getString(nameRes[i]), importance);
            if (isForegroundService) {
                channel.setShowBadge(false);
                channel.setSound(null, null);
            }
            channel.setDescription(getString(descriptionRes[i]));

            // Creating a channel whose id already exists does not add a second one, so this runs
            // on every launch.
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

}
