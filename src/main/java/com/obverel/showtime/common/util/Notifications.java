/*
 * Builds the app's standard notification and decides whether an incoming push may be shown as a
 * popup.
 */
package com.obverel.showtime.common.util;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.StringRes;
import androidx.core.app.NotificationCompat;

import com.obverel.juice.app.JuiceApplication;
import com.obverel.showtime.R;

public class Notifications {

    public static NotificationCompat.Builder createDefaultNotificationBuilder(
            Context context,
            String contentTitle,
            int color,
            Integer idForActivity,
            Integer defaultExternalTargetId,
            String message,
            @StringRes int channelId) {
        // The application context must be a JuiceApplication, which supplies the activity that
        // opens when the notification is tapped.
        JuiceApplication app = (JuiceApplication) context.getApplicationContext();
        Class targetActivity = app.getNotificationTargetActivity();
        Intent notifyIntent = new Intent(context, targetActivity);
        if (defaultExternalTargetId != null) {
            notifyIntent.putExtra("ITEM_PK", defaultExternalTargetId);
        }

        // idForActivity is unboxed as the request code, so it must not be null.
        // FLAG_UPDATE_CURRENT makes an existing matching pending intent take the new ITEM_PK
        // extra.
        PendingIntent contentIntent = PendingIntent.getActivity(context, idForActivity,
                notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        return new NotificationCompat.Builder(context, context.getString(channelId))
                .setSmallIcon(R.drawable.icon)
                .setColor(color)
                .setTicker(message)
                .setContentTitle(contentTitle)
                .setContentText(message)
                .setContentIntent(contentIntent)
                .setWhen(System.currentTimeMillis())
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setDefaults(Notification.DEFAULT_SOUND)
                .setAutoCancel(true);
    }

    public static boolean canShowNotificationPopup(Intent intent, Boolean popupEnabled) {
        // This reads "itemPk", not "ITEM_PK", with -1 when missing. With popupEnabled true and
        // neither extra present, the result is false. A null popupEnabled counts as false.
        int itemPk = intent.getIntExtra("itemPk", -1);
        boolean isDefaultPushEnabled = intent.getBooleanExtra("defaultPushMessage",
                false);

        return Boolean.TRUE.equals(popupEnabled) && (isDefaultPushEnabled || itemPk > 0);
    }
}
