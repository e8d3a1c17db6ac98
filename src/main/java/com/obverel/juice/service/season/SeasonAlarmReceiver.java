package com.obverel.juice.service.season;

import android.content.BroadcastReceiver;

/**
 * Receives the season alarms set by SeasonManagerImpl (action
 * com.obverel.juice.intent.SEASONLOCALNOTIFICATION, extras SEASON_ID, SEASON_TYPE, SEASON_DATE,
 * SEASON_TITLE and SEASON_FREE_SHOW). The application supplies the subclass that shows the
 * reminder, through SeasonApplicationComponent.getSeasonAlarmReceiver.
 */
public abstract class SeasonAlarmReceiver extends BroadcastReceiver {
}
