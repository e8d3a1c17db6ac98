/*
 * Promotes itself to a foreground service when it is started with a notification, keeps running
 * until stopped, and refuses binding.
 */
package com.obverel.juice.service.location;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Foreground service that keeps the application alive while geofences are monitored with high
 * responsiveness. It shows the notification passed in the "notification" extra until it is
 * stopped.
 */
public class LocalNotificationService extends Service {

    private static final int NOTIFICATION_ID = 8103;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification notification = intent == null ? null
                : (Notification) intent.getParcelableExtra("notification");
        // A start without the extra, or a restart with a null intent, leaves the service running
        // but not in the foreground.
        if (notification != null) {
            startForeground(NOTIFICATION_ID, notification);
        }
        // START_STICKY asks the system to recreate the service after it is killed, passing a null
        // intent unless start commands are pending.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
