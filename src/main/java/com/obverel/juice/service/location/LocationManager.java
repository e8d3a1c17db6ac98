package com.obverel.juice.service.location;

import android.app.Activity;

import com.obverel.juice.app.Constants;
import com.obverel.juice.model.LocationRegion;

/**
 * Starts and stops region monitoring and reports region state and provider status.
 */
public interface LocationManager {

    /**
     * Request code used when asking the user to resolve the location settings
     */
    int LOCATION_SETTINGS_REQUEST_CODE = 8102;

    /**
     * Drawn from a shared counter at class initialization so it does not collide with other
     * permission request codes.
     */
    int ACCESS_FINE_LOCATION_REQUEST_CODE = Constants.PERMISSION_REQUEST_CODE_GENERATOR.incrementAndGet();

    /**
     * Starts monitoring of the requested regions
     * @param regions regions to monitor
     * @param activityContext If this parameter is null, no user interaction will be made to activate geolocation
     */
    void startMonitoring(LocationRegion[] regions, Activity activityContext);

    void stopMonitoring();

    /**
     * Returns all regions currently in the IN state
     * @return regions currently the IN state
     */
    LocationRegion[] getCurrentRegions();

    /**
     * Checks whether the given provider is enabled in system settings
     * @param provider provider type, either bluetooth (1) or network (2)
     * @return true if the provider is enabled, or false otherwise
     */
    boolean isLocationProviderEnabled(int provider);
}
