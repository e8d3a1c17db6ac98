// Stands in for Google Play services' com.google.android.gms.location.GeofencingClient (Play
// services, the device host that watches geofences, is not here). It keeps the geofences added
// for each PendingIntent until they are removed or expire. Play services' own location fixes are
// replaced by reportLocation, which a run or test calls with where the device is: each geofence
// entered or left then sends its PendingIntent with a GeofencingEvent's extras.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.SystemClock;
import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GeofencingClient {

    private static final String TAG = "GeofencingClient";

    /** Play services' status for a request it can't take (here: one without geofences). */
    private static final int DEVELOPER_ERROR = 10;

    private final Context mContext;
    private final Map<PendingIntent, List<Geofence>> mGeofences = new LinkedHashMap<>();
    private final Map<Geofence, Long> mExpiryTimes = new HashMap<>();
    private final Set<Geofence> mInside = new HashSet<>();
    private Location mLocation;

    GeofencingClient(Context context) {
        mContext = context;
    }

    public synchronized Task<Void> addGeofences(GeofencingRequest request, PendingIntent pendingIntent) {
        if (request.geofences.isEmpty()) {
            return Tasks.forException(new ApiException(DEVELOPER_ERROR, "No geofence has been added to this request."));
        }
        List<Geofence> geofences = mGeofences.get(pendingIntent);
        if (geofences == null) {
            geofences = new ArrayList<>();
            mGeofences.put(pendingIntent, geofences);
        }
        // Request ids are matched only within this PendingIntent's list. Play services replaces a
        // geofence with the same request id whichever PendingIntent it was added with.
        for (Geofence geofence : request.geofences) {
            // A geofence with the same request id replaces the old one.
            removeById(geofences, geofence.getRequestId());
            // There is no cap on the count here. Play services allows at most 100 active geofences
            // per app and fails the add beyond that.
            geofences.add(geofence);
            if (geofence.expirationDuration != Geofence.NEVER_EXPIRE) {
                mExpiryTimes.put(geofence, SystemClock.elapsedRealtime() + geofence.expirationDuration);
            }
        }
        if (mLocation != null) {
            // Geofences the device is already inside enter at once only with INITIAL_TRIGGER_ENTER.
            List<Geofence> entered = new ArrayList<>();
            for (Geofence geofence : request.geofences) {
                if (contains(geofence, mLocation)) {
                    mInside.add(geofence);
                    if ((request.initialTrigger & GeofencingRequest.INITIAL_TRIGGER_ENTER) != 0
                            && (geofence.transitionTypes & Geofence.GEOFENCE_TRANSITION_ENTER) != 0) {
                        entered.add(geofence);
                    }
                }
            }
            send(pendingIntent, Geofence.GEOFENCE_TRANSITION_ENTER, entered);
        }
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> removeGeofences(PendingIntent pendingIntent) {
        List<Geofence> removed = mGeofences.remove(pendingIntent);
        if (removed != null) {
            for (Geofence geofence : removed) {
                mInside.remove(geofence);
                mExpiryTimes.remove(geofence);
            }
        }
        return Tasks.forResult(null);
    }

    /**
     * Stands in for a location fix of Play services: every kept geofence whose inside/outside
     * state changes with this location reports an enter or exit, if it watches that transition.
     */
    public synchronized void reportLocation(Location location) {
        mLocation = location;
        long now = SystemClock.elapsedRealtime();
        for (Map.Entry<PendingIntent, List<Geofence>> entry : new ArrayList<>(mGeofences.entrySet())) {
            List<Geofence> entered = new ArrayList<>();
            List<Geofence> exited = new ArrayList<>();
            for (Iterator<Geofence> it = entry.getValue().iterator(); it.hasNext(); ) {
                Geofence geofence = it.next();
                Long expiry = mExpiryTimes.get(geofence);
                // Expired geofences are dropped only when a location is reported. Play services
                // drops them as soon as their duration has passed.
                if (expiry != null && expiry <= now) {
                    it.remove();
                    mExpiryTimes.remove(geofence);
                    mInside.remove(geofence);
                    continue;
                }
                boolean inside = contains(geofence, location);
                if (inside && mInside.add(geofence)) {
                    if ((geofence.transitionTypes & Geofence.GEOFENCE_TRANSITION_ENTER) != 0) {
                        entered.add(geofence);
                    }
                } else if (!inside && mInside.remove(geofence)) {
                    if ((geofence.transitionTypes & Geofence.GEOFENCE_TRANSITION_EXIT) != 0) {
                        exited.add(geofence);
                    }
                }
            }
            send(entry.getKey(), Geofence.GEOFENCE_TRANSITION_ENTER, entered);
            send(entry.getKey(), Geofence.GEOFENCE_TRANSITION_EXIT, exited);
        }
    }

    private static boolean contains(Geofence geofence, Location location) {
        float[] distance = new float[1];
        Location.distanceBetween(geofence.latitude, geofence.longitude,
                location.getLatitude(), location.getLongitude(), distance);
        return distance[0] <= geofence.radius;
    }

    private static void removeById(List<Geofence> geofences, String requestId) {
        for (Iterator<Geofence> it = geofences.iterator(); it.hasNext(); ) {
            if (it.next().getRequestId().equals(requestId)) {
                it.remove();
            }
        }
    }

    private void send(PendingIntent pendingIntent, int transition, List<Geofence> geofences) {
        if (geofences.isEmpty()) {
            return;
        }
        String[] requestIds = new String[geofences.size()];
        for (int i = 0; i < requestIds.length; i++) {
            requestIds[i] = geofences.get(i).getRequestId();
        }
        Intent event = new Intent()
                .putExtra(GeofencingEvent.EXTRA_TRANSITION, transition)
                .putExtra(GeofencingEvent.EXTRA_REQUEST_IDS, requestIds);
        try {
            pendingIntent.send(mContext, 0, event);
        } catch (PendingIntent.CanceledException e) {
            // A cancelled PendingIntent can't be reached any more; its geofences go, as in Play
            // services.
            Log.w(TAG, "PendingIntent cancelled, removing its geofences", e);
            removeGeofences(pendingIntent);
        }
    }
}
