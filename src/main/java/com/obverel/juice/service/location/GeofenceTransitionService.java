package com.obverel.juice.service.location;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.JobIntentService;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.obverel.juice.app.JuiceApplication;
import com.obverel.juice.app.LocationApplicationComponent;
import com.obverel.juice.model.LocationRegion;
import com.obverel.juice.store.LocationStore;

import java.util.List;

/**
 * Geofence Transition Service.
 * Forwards geofence transitions to the region transition manager.
 */
public class GeofenceTransitionService extends JobIntentService {

    /**
     * Receives geofence events on a background job and forwards each triggering region to the
     * region transition manager.
     */
    private static final String TAG = GeofenceTransitionService.class.getSimpleName();

    /**
     * Unique job id for this service
     */
    private static final int JOB_ID = 537;

    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, GeofenceTransitionService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);

        // Check if there was an error.
        if (geofencingEvent.hasError()) {
            int errorCode = geofencingEvent.getErrorCode();
            // Log the failure
            Log.e(TAG, "GeofencingEvent Error: " + errorCode);

        } else {
            Context applicationContext = getApplicationContext();
            // Assumes the application is a JuiceApplication whose component implements
            // LocationApplicationComponent; otherwise the cast throws.
            LocationApplicationComponent locationApplicationComponent = (LocationApplicationComponent) ((JuiceApplication) applicationContext).getComponent();
            RegionTransitionManager regionTransitionManager = locationApplicationComponent.getRegionTransitionManager();

            LocationStore locationStore = locationApplicationComponent.getLocationStore();

            // Get the transition type.
            int geofenceTransition = geofencingEvent.getGeofenceTransition();
            List<Geofence> triggeringGeofences;
            LocationRegion region;

            // Test that the reported transition was of interest.
            if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER) {
                Log.w(TAG, "GeofencingEvent: ENTERED");
                // Get the geofences that were triggered. A single event can trigger
                // multiple geofences.
                triggeringGeofences = geofencingEvent.getTriggeringGeofences();
                for (Geofence triggeringGeofence : triggeringGeofences) {
                    // Request IDs are region pks written by GeofenceMonitor; a non-numeric id
                    // would throw NumberFormatException.
                    region = locationStore.loadByPk(Integer.valueOf(triggeringGeofence.getRequestId()));
                    regionTransitionManager.didEnterRegion(region);
                }
            }

            if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {
                Log.w(TAG, "GeofencingEvent: EXITED");
                // Get the geofences that were triggered. A single event can trigger
                // multiple geofences.
                triggeringGeofences = geofencingEvent.getTriggeringGeofences();
                for (Geofence triggeringGeofence : triggeringGeofences) {
                    region = locationStore.loadByPk(Integer.valueOf(triggeringGeofence.getRequestId()));
                    regionTransitionManager.didExitRegion(region);
                }
            }
        }
    }

}
