/*
 * Forwards every broadcast it receives, unchanged, to GeofenceTransitionService's work queue, with
 * no filtering or processing of its own.
 */
package com.obverel.juice.service.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the geofence transitions Play Services reports for GeofenceMonitor and hands them to
 * GeofenceTransitionService, which does the work off the main thread.
 */
public class GeofenceTransitionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        GeofenceTransitionService.enqueueWork(context, intent);
    }
}
