// Stands in for Google Play services' com.google.android.gms.maps.GoogleMap (the map renderer is
// part of the Play services device host). It keeps the markers added to it and the camera, shows
// a marker's info window as a view in its MapView, and hands clicks to the listeners set on it:
// a click on the info window view goes to the OnInfoWindowClickListener, and performMarkerClick
// stands in for a tap on a marker.
package com.google.android.gms.maps;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface OnMarkerClickListener {
        /** True when the listener handled the click, so the map does not centre on the marker and show its info window. */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        /** The whole info window, or null to use getInfoContents. */
        View getInfoWindow(Marker marker);

        /** The contents of the default info window, or null for the title and snippet. */
        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final MapView mMapView;
    private final UiSettings mUiSettings = new UiSettings();
    private final List<Marker> mMarkers = new ArrayList<>();
    private LatLng mCameraTarget = new LatLng(0, 0);
    private float mCameraZoom = 2f;
    private InfoWindowAdapter mInfoWindowAdapter;
    private OnMarkerClickListener mOnMarkerClickListener;
    private OnInfoWindowClickListener mOnInfoWindowClickListener;
    private boolean mMyLocationEnabled;
    private int mMapType = MAP_TYPE_NORMAL;

    GoogleMap(MapView mapView) {
        mMapView = mapView;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, this::showInfoWindow);
        mMarkers.add(marker);
        return marker;
    }

    /**
     * The markers on the map, oldest first.
     */
    public List<Marker> getMarkers() {
        // Play services' GoogleMap has no getMarkers method; this stub adds one that copies its
        // own list.
        return Collections.unmodifiableList(new ArrayList<>(mMarkers));
    }

    public void clear() {
        mMarkers.clear();
        mMapView.setInfoWindow(null);
    }

    public void moveCamera(CameraUpdate update) {
        update.applyTo(this);
    }

    /**
     * There is no animation to watch here: the camera moves at once and the callback then hears
     * that it finished.
     */
    public void animateCamera(CameraUpdate update, int durationMs, final CancelableCallback callback) {
        update.applyTo(this);
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::onFinish);
        }
    }

    LatLng getCameraTarget() {
        return mCameraTarget;
    }

    float getCameraZoom() {
        return mCameraZoom;
    }

    void setCamera(LatLng target, float zoom) {
        mCameraTarget = target;
        mCameraZoom = zoom;
    }

    /**
     * As in Play services, the my-location layer needs a location permission.
     */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled
                && mMapView.getContext().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && mMapView.getContext().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        mMyLocationEnabled = enabled;
    }

    /**
     * The kind of tiles the map would show; there are none to draw here.
     */
    public void setMapType(int type) {
        mMapType = type;
    }

    public int getMapType() {
        return mMapType;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        mInfoWindowAdapter = adapter;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        // The padding goes onto the MapView itself here, unlike Play services, where map padding
        // only moves the map's controls and camera centre and leaves the view's own padding alone.
        mMapView.setPadding(left, top, right, bottom);
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        mOnInfoWindowClickListener = listener;
    }

    /**
     * Stands in for a tap on the marker. Unless the listener handles it, the map centres on the
     * marker and shows its info window.
     */
    public void performMarkerClick(Marker marker) {
        if (!mMarkers.contains(marker)) {
            throw new IllegalArgumentException("marker is not on this map");
        }
        if (mOnMarkerClickListener != null && mOnMarkerClickListener.onMarkerClick(marker)) {
            return;
        }
        setCamera(marker.getPosition(), mCameraZoom);
        marker.showInfoWindow();
    }

    private void showInfoWindow(final Marker marker) {
        if (!mMarkers.contains(marker)) {
            return;
        }
        View window = null;
        if (mInfoWindowAdapter != null) {
            window = mInfoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                // The view from getInfoContents is used here as the whole window, unlike Play
                // services, which puts those contents inside its default window frame.
                window = mInfoWindowAdapter.getInfoContents(marker);
            }
        }
        if (window == null) {
            if (marker.getTitle() == null) {
                // As in Play services, a marker without a title has no default info window.
                return;
            }
            TextView text = new TextView(mMapView.getContext());
            text.setText(marker.getSnippet() != null ? marker.getTitle() + "\n" + marker.getSnippet() : marker.getTitle());
            window = text;
        }
        // The info window is the live view here, unlike Play services, which draws it as a still
        // image, so views inside it can take their own clicks here but not there.
        window.setOnClickListener(v -> {
            if (mOnInfoWindowClickListener != null) {
                mOnInfoWindowClickListener.onInfoWindowClick(marker);
            }
        });
        mMapView.setInfoWindow(window);
    }
}
