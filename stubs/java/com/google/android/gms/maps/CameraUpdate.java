// Stands in for Google Play services' com.google.android.gms.maps.CameraUpdate: a move of the
// map's camera to a point (keeping or setting the zoom) or to fit a rectangle into a view size.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {

    /**
     * Zoom is capped at a fixed 21 here, while Play services caps it by the map type and the area
     * shown.
     */
    private static final float MAX_ZOOM = 21f;
    private static final double TILE_SIZE = 256;

    private final LatLng mTarget;
    private final float mZoom;
    private final LatLngBounds mBounds;
    private final int mWidth;
    private final int mHeight;
    private final int mPadding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int width, int height, int padding) {
        mTarget = target;
        mZoom = zoom;
        mBounds = bounds;
        mWidth = width;
        mHeight = height;
        mPadding = padding;
    }

    void applyTo(GoogleMap map) {
        if (mBounds == null) {
            map.setCamera(mTarget, Float.isNaN(mZoom) ? map.getCameraZoom() : mZoom);
            return;
        }
        // Web Mercator: the whole world is TILE_SIZE * 2^zoom pixels wide.
        double lngFraction = (mBounds.northeast.longitude - mBounds.southwest.longitude) / 360.0;
        double latFraction = (mercator(mBounds.northeast.latitude) - mercator(mBounds.southwest.latitude)) / (2 * Math.PI);
        double zoom = Math.min(zoomFor(mWidth - 2 * mPadding, lngFraction), zoomFor(mHeight - 2 * mPadding, latFraction));
        map.setCamera(mBounds.getCenter(), (float) Math.min(MAX_ZOOM, zoom));
    }

    private static double mercator(double latitude) {
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
    }

    private static double zoomFor(int pixels, double fraction) {
        if (pixels <= 0) {
            throw new IllegalStateException("View size is too small after padding is applied.");
        }
        return fraction <= 0 ? MAX_ZOOM : Math.log(pixels / TILE_SIZE / fraction) / Math.log(2);
    }
}
