/*
 * Schedules AlarmManager alarms with the call suited to the running Android version: below API 23
 * (M) the plain set and setExact calls, and from API 23 on their allow-while-idle variants so the
 * alarm can still fire while the device is idle. Callers use only the two public methods.
 */
package com.obverel.juice.util;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.os.Build;

public class AlarmManagerCompat {

    public static void set(AlarmManager alarmManager, int type, long triggerAtMillis, PendingIntent pendingIntent) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            alarmManager.set(type, triggerAtMillis, pendingIntent);
        } else {
            setAndAllowWhileIdle(alarmManager, type, triggerAtMillis, pendingIntent);
        }
    }

    public static void setExact(AlarmManager alarmManager, int type, long triggerAtMillis, PendingIntent pendingIntent) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            alarmManager.setExact(type, triggerAtMillis, pendingIntent);
        } else {
            setExactAndAllowWhileIdle(alarmManager, type, triggerAtMillis, pendingIntent);
        }
    }

    /**
     * Reached only after the version check in set or setExact, so this API 23 method is never
     * called on older devices; the annotation records that assumption.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static void setAndAllowWhileIdle(AlarmManager alarmManager, int type, long triggerAtMillis, PendingIntent pendingIntent) {
        alarmManager.setAndAllowWhileIdle(type, triggerAtMillis, pendingIntent);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static void setExactAndAllowWhileIdle(AlarmManager alarmManager, int type, long triggerAtMillis, PendingIntent pendingIntent) {
        alarmManager.setExactAndAllowWhileIdle(type, triggerAtMillis, pendingIntent);
    }

}
