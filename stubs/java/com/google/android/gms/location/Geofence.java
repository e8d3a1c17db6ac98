// Stands in for Google Play services' com.google.android.gms.location.Geofence: a circular region
// with the id and transitions it is watched for.
package com.google.android.gms.location;

public class Geofence {

    public static final long NEVER_EXPIRE = -1L;
    public static final int GEOFENCE_TRANSITION_ENTER = 1;
    public static final int GEOFENCE_TRANSITION_EXIT = 2;

    private final String mRequestId;
    final double latitude;
    final double longitude;
    final float radius;
    final long expirationDuration;
    final int transitionTypes;

    private Geofence(Builder builder) {
        mRequestId = builder.mRequestId;
        latitude = builder.mLatitude;
        longitude = builder.mLongitude;
        radius = builder.mRadius;
        expirationDuration = builder.mExpirationDuration;
        transitionTypes = builder.mTransitionTypes;
    }

    /**
     * A geofence known only by its request id, as a GeofencingEvent carries it.
     */
    Geofence(String requestId) {
        mRequestId = requestId;
        latitude = 0;
        longitude = 0;
        radius = 0;
        expirationDuration = NEVER_EXPIRE;
        transitionTypes = 0;
    }

    public String getRequestId() {
        return mRequestId;
    }

    public static final class Builder {
        private String mRequestId;
        private double mLatitude;
        private double mLongitude;
        private float mRadius;
        /**
         * This is NEVER_EXPIRE by default here, so build accepts a geofence whose expiration was
         * never set. Play services' builder throws "Expiration not set." in that case.
         */
        private long mExpirationDuration = NEVER_EXPIRE;
        private int mTransitionTypes;

        public Builder setRequestId(String requestId) {
            mRequestId = requestId;
            return this;
        }

        public Builder setCircularRegion(double latitude, double longitude, float radius) {
            mLatitude = latitude;
            mLongitude = longitude;
            mRadius = radius;
            return this;
        }

        public Builder setExpirationDuration(long durationMillis) {
            mExpirationDuration = durationMillis;
            return this;
        }

        public Builder setTransitionTypes(int transitionTypes) {
            mTransitionTypes = transitionTypes;
            return this;
        }

        public Geofence build() {
            if (mRequestId == null) {
                throw new IllegalArgumentException("Request ID not set.");
            }
            if (mTransitionTypes == 0) {
                throw new IllegalArgumentException("Transitions types not set.");
            }
            if (mRadius <= 0) {
                throw new IllegalArgumentException("Geofence region not set.");
            }
            return new Geofence(this);
        }
    }
}
