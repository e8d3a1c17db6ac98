/*
 * Restarts monitoring for every region kept in LocationStore when it receives a broadcast, but
 * only on Android 8.0 (API 26) or later and only while fine location permission is granted;
 * otherwise it does nothing.
 */
package com.obverel.showtime.service.location;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.obverel.juice.model.LocationRegion;
import com.obverel.juice.service.location.LocationManager;
import com.obverel.juice.store.LocationStore;
import com.obverel.showtime.app.Application;

import java.util.List;

import javax.inject.Inject;

public class BootMonitoringReceiver extends BroadcastReceiver {

    @Inject
    LocationManager mLocationManager;

    @Inject
    LocationStore mLocationStore;

    @Override
    public void onReceive(Context context, Intent intent) {
        Application app = (Application) context.getApplicationContext();
        // The system creates this receiver itself, so its @Inject fields stay null until the
        // application component fills them here, before any use.
        app.getComponent().inject(this);

        boolean hasPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && hasPermission) {
            // Add the geofences/beacons back, on device reboot.
            List<LocationRegion> regions = mLocationStore.loadAll();
            mLocationManager.startMonitoring(regions.toArray(new LocationRegion[0]), null);
        }
    }
}
