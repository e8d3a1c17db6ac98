/*
 * Turns a scheduled wish-list alarm broadcast into a user notification. onReceive reads the
 * favourite id, type, title and event time from the intent extras. It picks a plain or "tomorrow"
 * body from the whole minutes left until the event. It then posts a notification whose tap opens
 * the activity from getNotificationIntent, carrying the id and type. Broadcasts with another
 * action, or whose event is less than one full minute ahead, post nothing.
 */
package com.obverel.juice.service.wishlist;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.obverel.juice.R;
import com.obverel.juice.app.JuiceApplication;
import com.obverel.juice.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class LocalAlarmReceiver extends BroadcastReceiver {

    private static final String TAG = LocalAlarmReceiver.class.getSimpleName();
    public static final String INTENT_ACTION = "com.obverel.juice.intent.LOCALNOTIFICATION";

    @Override
    public void onReceive(final Context context, Intent intent) {
        Log.w(TAG, "Local Alarm Receiver called");

        // Only the action that the scheduler sets on its alarm intents is handled; any other
        // broadcast is ignored.
        if ( !INTENT_ACTION.equals(intent.getAction()) ) {
            return;
        }

        String favouriteId = intent.getStringExtra("FAVOURITE_ID");
        String favouriteType = intent.getStringExtra("FAVOURITE_TYPE");
        String favouriteTitle = intent.getStringExtra("FAVOURITE_TITLE");
        // This extra holds the event time itself, not the alarm time, so the difference below is
        // the time left until the event starts.
        Date favouriteDate = (Date) intent.getSerializableExtra("FAVOURITE_DATE");

        Calendar calendar = Calendar.getInstance();
        long currentMillis = calendar.getTime().getTime();
        // Integer division truncates the result: 90 seconds ahead gives 1, and 59 seconds ahead
        // gives 0, which skips the notification.
        long minutesDifference = (favouriteDate.getTime() - currentMillis)  / (60 * 1000);

        if (minutesDifference > 0) {
            String text = context.getString(R.string.localNotificationBody) + " " +
                    new SimpleDateFormat("HH:mm", Locale.getDefault()).format(favouriteDate);
            // From 1439 up to 2879 minutes ahead, the tomorrow wording is used. For example, 1500
            // minutes (25 hours) picks it, while 600 minutes keeps the plain body. This counts
            // elapsed minutes, not calendar days.
            if ((minutesDifference >= 23 * 60 + 59) && (minutesDifference < 2 * 24 * 60)) {
                text = context.getString(R.string.localNotificationBodyTomorrow) + " " +
                        new SimpleDateFormat("HH:mm", Locale.getDefault()).format(favouriteDate);
            }

            Intent showIntent = getNotificationIntent(context);
            showIntent.putExtra("FAVOURITE_ID", favouriteId);
            showIntent.putExtra("FAVOURITE_TYPE", favouriteType);

            // The current time in seconds, truncated to int, serves as both the PendingIntent
            // request code and the notification id. With the title as tag, two alarms firing in
            // the same second with the same title replace each other.
            int requestCode = (int) (currentMillis / 1000);
            PendingIntent contentIntent = PendingIntent.getActivity(context, requestCode, showIntent, 0);

            Notification notification = new NotificationCompat.Builder(context, context.getString(R.string.alarm_channel_id))
                    .setSmallIcon(R.drawable.icon)
                    .setColor(ContextCompat.getColor(context, R.color.notification_icon_color))
                    .setTicker(text)
                    .setContentTitle(favouriteTitle)
                    .setContentText(text)
                    .setContentIntent(contentIntent)
                    .setWhen(System.currentTimeMillis())
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setAutoCancel(true)
                    .build();

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(favouriteTitle, requestCode, notification);
        }
    }

    /**
     * @return intent opening the application's notification target activity
     */
    protected Intent getNotificationIntent(Context context) {
        // The application context must be a JuiceApplication, or this cast throws
        // ClassCastException.
        Class<?> notificationTargetActivity = ((JuiceApplication) context.getApplicationContext()).getNotificationTargetActivity();
        return new Intent(context, notificationTargetActivity);
    }
}
