// Stands in for Google Play services' com.google.android.gms.maps.MapView (the map renderer is
// part of the Play services device host): a view that gives its GoogleMap to getMapAsync, keeps
// the camera across onSaveInstanceState/onCreate, and shows the open info window as its child.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.LatLng;

public class MapView extends FrameLayout {

    private static final String KEY_LATITUDE = "MapView.cameraLatitude";
    private static final String KEY_LONGITUDE = "MapView.cameraLongitude";
    private static final String KEY_ZOOM = "MapView.cameraZoom";

    private GoogleMap mGoogleMap;
    private View mInfoWindow;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void onCreate(Bundle savedInstanceState) {
        mGoogleMap = new GoogleMap(this);
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_ZOOM)) {
            mGoogleMap.setCamera(new LatLng(savedInstanceState.getDouble(KEY_LATITUDE),
                    savedInstanceState.getDouble(KEY_LONGITUDE)), savedInstanceState.getFloat(KEY_ZOOM));
        }
    }

    /**
     * The map is handed over on the main thread once this call has returned, as in Play services.
     */
    public void getMapAsync(final OnMapReadyCallback callback) {
        if (mGoogleMap == null) {
            throw new IllegalStateException("getMapAsync() called before onCreate()");
        }
        final GoogleMap map = mGoogleMap;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mGoogleMap == map) {
                callback.onMapReady(map);
            }
        });
    }

    public void onSaveInstanceState(Bundle outState) {
        if (mGoogleMap != null) {
            outState.putDouble(KEY_LATITUDE, mGoogleMap.getCameraTarget().latitude);
            outState.putDouble(KEY_LONGITUDE, mGoogleMap.getCameraTarget().longitude);
            outState.putFloat(KEY_ZOOM, mGoogleMap.getCameraZoom());
        }
    }

    // Nothing is drawn from tiles or sensors here, so starting, pausing and stopping the map have
    // no work to do.

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onLowMemory() {
    }

    /**
     * The map is let go: maps handed out before no longer reach this view, and pending
     * getMapAsync callbacks are dropped.
     */
    public void onDestroy() {
        if (mGoogleMap != null) {
            mGoogleMap.clear();
        }
        mGoogleMap = null;
    }

    void setInfoWindow(View window) {
        if (mInfoWindow != null) {
            removeView(mInfoWindow);
        }
        mInfoWindow = window;
        if (window != null) {
            // The info window sits in the middle of the view here, unlike Play services, which
            // draws it above its marker's pin.
            addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }
}
