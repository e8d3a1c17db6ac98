/*
 * Implemented by the app's graph; the returned class is the target of the alarms that the boot
 * receiver schedules again from the stored seasons.
 */
package com.obverel.juice.app;

import com.obverel.juice.service.season.SeasonAlarmReceiver;
import com.obverel.juice.store.SeasonStore;

/**
 * Gives the season store and the receiver class that season alarms are sent to, so the boot
 * receiver can schedule the stored alarms again.
 */
public interface SeasonApplicationComponent {
  Class<? extends SeasonAlarmReceiver> getSeasonAlarmReceiver();

  SeasonStore getSeasonStore();
}
