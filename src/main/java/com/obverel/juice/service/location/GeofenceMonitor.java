/*
 * Registers circular geofences with the Play services GeofencingClient for regions that carry a
 * latitude, longitude and radius, sending transitions as broadcasts to GeofenceTransitionReceiver
 * through one cached PendingIntent. startMonitoring first removes earlier geofences, builds one
 * geofence per valid region with the region pk as request id, submits them in a single request and
 * can start LocalNotificationService as a foreground service. stopMonitoring removes geofences
 * through that same cached PendingIntent.
 */
package com.obverel.juice.service.location;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.obverel.juice.model.LocationRegion;
import com.obverel.juice.util.Log;

import java.util.ArrayList;
import java.util.List;

class GeofenceMonitor {

    private static final String TAG = GeofenceMonitor.class.getSimpleName();

    private final Context mContext;

    private final GeofencingClient mGeofencingClient;

    /**
     * Rebuilt on each startMonitoring call and emptied by stopMonitoring.
     */
    private final List<Geofence> geofencesToMonitor;

    /**
     * Created lazily by getGeofencePendingIntent and reused afterwards.
     */
    private PendingIntent mGeofencePendingIntent;

    GeofenceMonitor(Context context) {
        mContext = context;
        mGeofencingClient = LocationServices.getGeofencingClient(mContext);
        geofencesToMonitor = new ArrayList<>();
    }

    void startMonitoring(final List<LocationRegion> regions, boolean foregroundService, Notification foregroundServiceNotification) {
        // Removing first keeps geofences from an earlier call from staying active alongside the
        // new ones.
        stopMonitoring();

        Geofence geofence;
        Double latitude;
        Double longitude;
        Double radius;

        for (LocationRegion region : regions) {
            latitude = region.getGeofenceLatitude();
            longitude = region.getGeofenceLongitude();
            radius = region.getGeofenceRadius();
            // All three values are required; a region missing any of them is left out of the
            // request.
            if (latitude == null || longitude == null || radius == null) {
                Log.w(TAG, "Invalid geofence parameters for region with pk " + region.getPk());
                // Continue, but region will not be monitored
                continue;
            }

            // The pk string becomes the request id, which GeofenceTransitionService parses back
            // with Integer.valueOf to load the region. Geofences never expire and report both
            // enter and exit, and the radius is narrowed to float for setCircularRegion.
            geofence = new Geofence.Builder()
                    // Set the request ID of the geofence. This is a string to identify this
                    // geofence.
                    .setRequestId(region.getPk().toString())
                    .setCircularRegion(
                            region.getGeofenceLatitude(),
                            region.getGeofenceLongitude(),
                            region.getGeofenceRadius().floatValue()
                    )
                    .setExpirationDuration(Geofence.NEVER_EXPIRE)
                    .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER |
                            Geofence.GEOFENCE_TRANSITION_EXIT)
                    .build();
            geofencesToMonitor.add(geofence);
        }

        // INITIAL_TRIGGER_ENTER makes regions the device is already inside report an enter right
        // away. The Geofencing API rejects a request with no geofences, so an all-invalid list
        // is only logged.
        if (geofencesToMonitor.isEmpty()) {
            Log.w(TAG, "No valid geofences to monitor");
        } else {
            GeofencingRequest geofencingRequest = new GeofencingRequest.Builder()
                    .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
                    .addGeofences(geofencesToMonitor)
                    .build();

            // Registration completes asynchronously and both listeners only log, so the caller is
            // never told whether the geofences were added.
            mGeofencingClient.addGeofences(geofencingRequest, getGeofencePendingIntent())
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            Log.d(TAG, "Started " + regions.size() + " geofence(s) monitoring");
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            Log.e(TAG, e, e.getMessage());
                        }
                    });
        }

        // The foreground service is started even when no geofence was valid.
        if (foregroundService) {
            startForegroundService(foregroundServiceNotification);
        }
    }

    /**
     * The notification reaches LocalNotificationService as the "notification" extra; ContextCompat
     * uses a foreground-service start on Android 8+ and a plain service start before that.
     */
    private void startForegroundService(Notification notification) {
        final Intent serviceIntent = new Intent(mContext, LocalNotificationService.class);
        serviceIntent.putExtra("notification", notification);

        ContextCompat.startForegroundService(mContext, serviceIntent);
    }

    void stopMonitoring() {
        // removeGeofences also completes asynchronously, and its result is not checked.
        mGeofencingClient.removeGeofences(getGeofencePendingIntent());
        geofencesToMonitor.clear();
    }

    private PendingIntent getGeofencePendingIntent() {
        if (mGeofencePendingIntent != null) {
            return mGeofencePendingIntent;
        }

        //Prepare pending intent
        Intent intent = new Intent(mContext, GeofenceTransitionReceiver.class);
        // With request code 0 and FLAG_UPDATE_CURRENT, a matching existing PendingIntent for this
        // receiver is reused with its extras updated.
        mGeofencePendingIntent = PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return mGeofencePendingIntent;
    }
}
