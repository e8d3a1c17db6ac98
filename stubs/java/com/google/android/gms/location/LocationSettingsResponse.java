// Stands in for Google Play services' com.google.android.gms.location.LocationSettingsResponse:
// the result of a location settings check that found the settings satisfied.
package com.google.android.gms.location;

public class LocationSettingsResponse {

    LocationSettingsResponse() {
    }
}
