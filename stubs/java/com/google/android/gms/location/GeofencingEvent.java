// Stands in for Google Play services' com.google.android.gms.location.GeofencingEvent: the
// geofence transition read from the Intent that GeofencingClient sends (or that a run or test
// builds with the EXTRA_ keys below).
package com.google.android.gms.location;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class GeofencingEvent {

    /** int: Geofence.GEOFENCE_TRANSITION_ENTER or GEOFENCE_TRANSITION_EXIT. */
    public static final String EXTRA_TRANSITION = "com.google.android.gms.location.EXTRA_GEOFENCE_TRANSITION";
    /** String[]: request ids of the geofences that triggered. */
    public static final String EXTRA_REQUEST_IDS = "com.google.android.gms.location.EXTRA_GEOFENCE_REQUEST_IDS";
    /** int: an error code instead of a transition. */
    public static final String EXTRA_ERROR_CODE = "com.google.android.gms.location.EXTRA_GEOFENCE_ERROR_CODE";

    private static final int NO_ERROR = -1;

    private final int mErrorCode;
    private final int mTransition;
    private final List<Geofence> mTriggeringGeofences;

    private GeofencingEvent(int errorCode, int transition, List<Geofence> triggeringGeofences) {
        mErrorCode = errorCode;
        mTransition = transition;
        mTriggeringGeofences = triggeringGeofences;
    }

    /**
     * Null when the intent holds no geofencing event.
     */
    public static GeofencingEvent fromIntent(Intent intent) {
        if (intent == null || !(intent.hasExtra(EXTRA_TRANSITION) || intent.hasExtra(EXTRA_ERROR_CODE))) {
            return null;
        }
        List<Geofence> geofences = new ArrayList<>();
        String[] requestIds = intent.getStringArrayExtra(EXTRA_REQUEST_IDS);
        if (requestIds != null) {
            for (String requestId : requestIds) {
                geofences.add(new Geofence(requestId));
            }
        }
        return new GeofencingEvent(intent.getIntExtra(EXTRA_ERROR_CODE, NO_ERROR),
                intent.getIntExtra(EXTRA_TRANSITION, -1), geofences);
    }

    public boolean hasError() {
        return mErrorCode != NO_ERROR;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public int getGeofenceTransition() {
        return mTransition;
    }

    public List<Geofence> getTriggeringGeofences() {
        return mTriggeringGeofences;
    }
}
