// Stands in for Google Play services' com.google.android.gms.location.LocationServices: hands out
// the geofencing and settings clients. There is one geofencing client per application, so the
// geofences one part of the app adds are the ones another removes.
package com.google.android.gms.location;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

public final class LocationServices {

    private static final Map<Context, GeofencingClient> GEOFENCING_CLIENTS = new WeakHashMap<>();

    private LocationServices() {
    }

    public static GeofencingClient getGeofencingClient(Context context) {
        Context application = context.getApplicationContext();
        synchronized (GEOFENCING_CLIENTS) {
            GeofencingClient client = GEOFENCING_CLIENTS.get(application);
            if (client == null) {
                client = new GeofencingClient(application);
                GEOFENCING_CLIENTS.put(application, client);
            }
            return client;
        }
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
