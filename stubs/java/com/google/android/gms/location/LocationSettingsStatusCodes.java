// Stands in for Google Play services' com.google.android.gms.location.LocationSettingsStatusCodes.
package com.google.android.gms.location;

public final class LocationSettingsStatusCodes {

    /** The settings are off, and the user can turn them on on a settings screen. */
    public static final int RESOLUTION_REQUIRED = 6;

    /** The settings can't be satisfied on this device (no location hardware). */
    public static final int SETTINGS_CHANGE_UNAVAILABLE = 8502;

    private LocationSettingsStatusCodes() {
    }
}
