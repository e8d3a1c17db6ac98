/*
 * Handles only the boot-completed broadcast. It loads every stored SeasonAlarm from the
 * SeasonStore, re-registers with AlarmManager each alarm whose firing date is still ahead, and
 * deletes the others from the store. Alarms with no firing date or a zero stored timestamp are
 * left as they are. Both the store and the target receiver class come from the application
 * component, so the application must be a JuiceApplication whose component is a
 * SeasonApplicationComponent.
 */
package com.obverel.juice.service.season;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obverel.juice.app.JuiceApplication;
import com.obverel.juice.app.SeasonApplicationComponent;
import com.obverel.juice.store.SeasonAlarm;
import com.obverel.juice.store.SeasonStore;
import com.obverel.juice.util.AlarmManagerCompat;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * This receiver will re-create all alarms that still exist in the database after a boot.
 */
public class SeasonAlarmBootReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if (Intent.ACTION_BOOT_COMPLETED.equals(action))
        {
            SeasonStore store = getSeasonStore(context);
            List<SeasonAlarm> alarms = store.loadSeasonAlarms();

            // now is read once, so every alarm is compared with the same instant; later is reused
            // for each alarm's firing date.
            Calendar now = Calendar.getInstance();
            Calendar later = Calendar.getInstance();
            for (SeasonAlarm alarm : alarms)
            {
                Date fire = alarm.getFiringDate();
                int timestamp = store.getSeasonAlarmTimestamp(alarm);
                // These alarms are neither rescheduled nor deleted, because the timestamp is
                // needed below as the PendingIntent request code.
                if ((fire == null) || (timestamp == 0))
                {
                    continue;
                }
                later.setTime(fire);

                // Re-schedule the alarm if its firing date is still in the future, otherwise drop it.
                if (later.after(now))
                {
                    Intent alarmIntent = getAlarmIntent(context);
                    alarmIntent.setAction("com.obverel.juice.intent.SEASONLOCALNOTIFICATION");
                    alarmIntent.putExtra("SEASON_ID", alarm.getId());
                    alarmIntent.putExtra("SEASON_TYPE", alarm.getType());
                    alarmIntent.putExtra("SEASON_FREE_SHOW", alarm.isFreeShow());
                    alarmIntent.putExtra("SEASON_DATE", alarm.getStartDate());
                    alarmIntent.putExtra("SEASON_TITLE", alarm.getTitle());
                    // The stored timestamp serves as the request code, so alarms with different
                    // timestamps get separate PendingIntents instead of replacing each other;
                    // FLAG_ONE_SHOT lets each one be sent only once.
                    PendingIntent pending = PendingIntent.getBroadcast(context, timestamp, alarmIntent,
                            PendingIntent.FLAG_ONE_SHOT);

                    AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    // RTC_WAKEUP takes wall-clock milliseconds and wakes the device when the alarm
                    // fires.
                    AlarmManagerCompat.set(manager, AlarmManager.RTC_WAKEUP, fire.getTime(), pending);
                }
                else
                {
                    // after() is strict, so an alarm that fires exactly at now is deleted as well.
                    store.deleteSeasonAlarm(alarm);
                }
            }
        }
    }

    private Intent getAlarmIntent(Context context)
    {
        // A ClassCastException is thrown here if the application or its component is not of the
        // expected type.
        Class<?> alarmReceiver = ((SeasonApplicationComponent)
                ((JuiceApplication) context.getApplicationContext()).getComponent())
                .getSeasonAlarmReceiver();
        return new SeasonAlarmIntent(context, alarmReceiver);
    }

    private SeasonStore getSeasonStore(Context context)
    {
        return ((SeasonApplicationComponent) ((JuiceApplication) context.getApplicationContext()).getComponent())
                .getSeasonStore();
    }
}
