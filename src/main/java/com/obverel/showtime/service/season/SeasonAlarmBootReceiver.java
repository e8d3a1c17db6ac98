/*
 * Fills its metadata field from the application component on each broadcast, then runs the boot
 * handling of the juice receiver only when the season add-on flag is true.
 */
package com.obverel.showtime.service.season;

import android.content.Context;
import android.content.Intent;

import com.obverel.juice.service.metadata.MetaData;
import com.obverel.showtime.app.Application;

import javax.inject.Inject;

/**
 * Re-creates the season alarms after a boot, as the juice receiver does, but only while the
 * season add-on is enabled.
 */
public class SeasonAlarmBootReceiver extends com.obverel.juice.service.season.SeasonAlarmBootReceiver {

    @Inject
    MetaData mMetaData;

    @Override
    public void onReceive(Context context, Intent intent) {
        ((Application) context.getApplicationContext()).getComponent().inject(this);

        // A null value counts as disabled, as everywhere the add-on is checked.
        Boolean isSeasonEnabled = mMetaData.getValue("com.obverel.juice.addOnSeasonEnabled", Boolean.class);
        // The null test comes first because unboxing a null Boolean would throw.
        if (isSeasonEnabled != null && isSeasonEnabled) {
            super.onReceive(context, intent);
        }
    }
}
