/*
 * Intent subclass whose only constructor sets the explicit target class, so each alarm intent
 * built with it names one receiver.
 */
package com.obverel.juice.service.season;

import android.content.Context;
import android.content.Intent;

/**
 * The explicit intent a season alarm is broadcast with, aimed at the application's
 * SeasonAlarmReceiver.
 */
class SeasonAlarmIntent extends Intent {

    SeasonAlarmIntent(Context context, Class<?> receiverClass) {
        super(context, receiverClass);
    }
}
