/*
 * Builds a notification that opens the application's chosen target activity on tap, optionally
 * carrying an item key. The notification is assigned to a channel whose id is given as a string
 * resource.
 */
package com.obverel.juice.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.obverel.juice.R;
import com.obverel.juice.app.JuiceApplication;

public class Notifications {

    /**
     * The application context must be a JuiceApplication and notificationId must not be null.
     * channelId is a string resource id whose text becomes the channel id, matching the channel
     * ids that Application registers from string resources.
     */
    public static NotificationCompat.Builder createDefaultNotificationBuilder(Context context, String title, Integer notificationId, Integer itemPk, String text, int channelId) {

        Class target = ((JuiceApplication)context.getApplicationContext()).getNotificationTargetActivity();

        Intent notificationIntent = new Intent(context, target);
        // The item key is added only when present, so the target activity must also handle the
        // case with no itemPk.
        if (itemPk != null) {
            notificationIntent.putExtra("itemPk", itemPk);
        }

        // Using notificationId as the request code gives each notification id its own
        // PendingIntent, and FLAG_UPDATE_CURRENT replaces the extras of an existing one with the
        // same id.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId.intValue(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        String channelName = context.getString(channelId);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelName)
                .setSmallIcon(R.drawable.icon)
                .setColor(ContextCompat.getColor(context, R.color.notification_icon_color))
                .setTicker(text)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis())
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setDefaults(NotificationCompat.DEFAULT_SOUND)
                .setAutoCancel(true);

        return builder;

    }

}
