/*
 * Starts and stops region monitoring by splitting LocationRegion arrays into beacon regions,
 * handled by BeaconMonitor, and geofence regions, handled by GeofenceMonitor. When an activity is
 * given, a location settings check runs first and monitoring starts only from its success
 * callback; without one, monitoring starts at once. The monitoring mode stored in the
 * LocationStore then decides whether a foreground service is used. Region states read by
 * getCurrentRegions and the dialog flags are also kept in that store, which stopMonitoring resets
 * after stopping both monitors.
 */
package com.obverel.juice.service.location;

import android.app.Activity;
import android.app.Notification;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.IntentSender;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.obverel.juice.model.LocationRegion;
import com.obverel.juice.store.LocationStore;
import com.obverel.juice.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * A manager class that allows monitoring and notifications about regions.
 *
 */
public class LocationManagerImpl implements LocationManager {

    private static final String TAG = LocationManagerImpl.class.getSimpleName();

    private final Context mContext;

    /**
     * Passed to the geofence monitor only in high responsiveness mode.
     */
    private final Notification mForegroundServiceNotification;

    private final BeaconMonitor mBeaconMonitor;

    private final GeofenceMonitor mGeofenceMonitor;

    private final LocationStore mLocationStore;

    public LocationManagerImpl(Context context, int foregroundServiceNotificationId, Notification foregroundServiceNotification, RegionTransitionManager regionTransitionManager, LocationStore locationStore) {
        mContext = context;
        mForegroundServiceNotification = foregroundServiceNotification;

        // Both monitors are created once and reused by every start and stop call.
        mBeaconMonitor = new BeaconMonitor(context, foregroundServiceNotificationId, foregroundServiceNotification, regionTransitionManager, locationStore);
        mGeofenceMonitor = new GeofenceMonitor(context);

        mLocationStore = locationStore;
    }

    @Override
    public void startMonitoring(LocationRegion[] regions, Activity activity) {
        // Both lists are built up front so the asynchronous settings callback can use them later;
        // regions of any type other than 1 or 2 end up in neither list and are not monitored.
        List<LocationRegion> beaconRegions = getBeaconRegions(regions);
        List<LocationRegion> geofenceRegions = getGeofenceRegions(regions);

        if (activity != null) {
            checkLocationSettings(beaconRegions, geofenceRegions, activity);
        } else {
            // No activity: start without any user interaction
            startMonitoring(beaconRegions, geofenceRegions, null);
        }

    }

    private List<LocationRegion> getBeaconRegions(LocationRegion[] regions) {
        List<LocationRegion> beaconRegions = new ArrayList<>();
        for (LocationRegion region : regions) {
            // Type 1: beacon region
            if (1 == region.getType().intValue()) {
                beaconRegions.add(region);
            }
        }
        return beaconRegions;
    }

    private List<LocationRegion> getGeofenceRegions(LocationRegion[] regions) {
        List<LocationRegion> geofenceRegions = new ArrayList<>();
        for (LocationRegion region : regions) {
            // Type 2: geofence region
            if (2 == region.getType().intValue()) {
                geofenceRegions.add(region);
            }
        }
        return geofenceRegions;
    }

    private void checkLocationSettings(final List<LocationRegion> beaconRegions, final List<LocationRegion> geofenceRegions, final Activity activity) {
        // The settings check asks whether the device settings allow location at balanced power
        // accuracy.
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest)
                .setAlwaysShow(true); //this is the key ingredient

        final SettingsClient client = LocationServices.getSettingsClient(activity);
        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());
        task.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(Task<LocationSettingsResponse> task) {
                try {
                    // getResult throws ApiException when the settings are not satisfied, so
                    // monitoring starts only on success.
                    task.getResult(ApiException.class);
                    startMonitoring(beaconRegions, geofenceRegions, activity);
                } catch (ApiException exception) {
                    // Only the two status codes below are handled; on any failure, these two
                    // included, this callback does not start monitoring.
                    switch (exception.getStatusCode()) {
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            // Location settings are not satisfied. However, we have no way
                            // to fix the settings, so we won't show the dialog
                            Log.d(TAG, "Location Settings cannot be satisfied");
                            break;

                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            // Location settings are not satisfied. But could be fixed by showing the
                            // user a dialog.
                            // Show the dialog only if it was not previously shown
                            if (!mLocationStore.wasLocationEnablingDialogShown()) {
                                try {
                                    // Cast to a resolvable exception.
                                    ResolvableApiException resolvable = (ResolvableApiException) exception;
                                    // Show the dialog by calling startResolutionForResult(),
                                    // and check the result in onActivityResult().
                                    resolvable.startResolutionForResult(activity, LOCATION_SETTINGS_REQUEST_CODE);
                                    // The flag is set only after the dialog was started, so a
                                    // SendIntentException leaves it unset and the next call can
                                    // try again.
                                    mLocationStore.markLocationEnablingDialogShown();
                                } catch (IntentSender.SendIntentException e) {
                                    // Ignore, should be an impossible error
                                    Log.i(TAG, e, "Ignored IntentSender.SendIntentException");
                                }
                            } else {
                                Log.i(TAG, "Location Settings Resolution still required!");
                            }
                            break;
                    }
                }
            }
        });
    }

    /**
     * In high responsiveness mode with two beacon and three geofence regions, the beacon monitor
     * runs with a foreground service and the geofence monitor gets false because beacon regions
     * exist; with zero beacon regions the geofence monitor starts its own. Low responsiveness uses
     * no foreground service, and any other mode value, null included, starts nothing.
     */
    private void startMonitoring(List<LocationRegion> beaconRegions, List<LocationRegion> geofenceRegions, final Activity activityContext) {
        String regionMonitoringMode = mLocationStore.getRegionMonitoringMode();

        if ("highResponsiveness".equals(regionMonitoringMode)) {
            // An empty list skips its monitor entirely, so that monitor is neither started nor
            // stopped by this call.
            if (!beaconRegions.isEmpty()) {
                mBeaconMonitor.startMonitoring(beaconRegions, activityContext, true);
            }

            if (!geofenceRegions.isEmpty()) {
                mGeofenceMonitor.startMonitoring(geofenceRegions, beaconRegions.size() == 0, mForegroundServiceNotification);
            }

        } else if ("lowResponsiveness".equals(regionMonitoringMode)) {
            if (!beaconRegions.isEmpty()) {
                mBeaconMonitor.startMonitoring(beaconRegions, activityContext, false);
            }

            if (!geofenceRegions.isEmpty()) {
                mGeofenceMonitor.startMonitoring(geofenceRegions, false, null);
            }
        }
    }

    @Override
    public void stopMonitoring() {
        // Both monitors are stopped before the stored state is reset.
        mBeaconMonitor.stopMonitoring();
        mGeofenceMonitor.stopMonitoring();
        mLocationStore.resetState();
    }

    @Override
    public LocationRegion[] getCurrentRegions() {
        List<LocationRegion> inStateRegions = new ArrayList<>();
        LocationRegion.State state;

        // Every stored region is checked, whether or not it is being monitored; when none is IN,
        // the result is an empty array.
        for (LocationRegion region : mLocationStore.loadAll()) {
            // Using this method, we might not get latest state as bluetooth might be turned off
            state = mLocationStore.getRegionState(region);
            // Adding regions currently in the active state.
            if (LocationRegion.State.IN == state) {
                inStateRegions.add(region);
            }
        }

        return inStateRegions.toArray(new LocationRegion[inStateRegions.size()]);
    }

    @Override
    public boolean isLocationProviderEnabled(int providerId) {
        // Provider 1: bluetooth, provider 2: network
        if (providerId == 1) {
            BluetoothManager bluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
            try {
                // A missing BluetoothManager or adapter throws NullPointerException, which, like a
                // SecurityException, is logged and falls through to return false.
                return bluetoothManager.getAdapter().isEnabled();
            } catch(SecurityException|NullPointerException e) {
                Log.e(TAG, "Could not find bluetooth permission");
            }
        } else if (providerId == 2) {
            android.location.LocationManager locationManager = (android.location.LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            // A null LOCATION_SERVICE gives false; only the network provider is checked.
            return locationManager != null && locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);
        }
        // Any provider id other than 1 or 2 also returns false.
        return false;
    }

}
