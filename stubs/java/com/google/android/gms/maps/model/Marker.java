// Stands in for Google Play services' com.google.android.gms.maps.model.Marker: a pin that
// GoogleMap.addMarker puts on the map.
package com.google.android.gms.maps.model;

import java.util.function.Consumer;

public final class Marker {

    private final LatLng mPosition;
    private final String mTitle;
    private final String mSnippet;
    private final Consumer<Marker> mInfoWindowShower;
    private BitmapDescriptor mIcon;
    private Object mTag;

    /**
     * Made by GoogleMap.addMarker, which shows the marker's info window when asked.
     */
    public Marker(MarkerOptions options, Consumer<Marker> infoWindowShower) {
        mPosition = options.position;
        mTitle = options.title;
        mSnippet = options.snippet;
        mIcon = options.icon;
        mInfoWindowShower = infoWindowShower;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSnippet() {
        return mSnippet;
    }

    /**
     * The icon is only stored here and nothing draws it, while in Play services the pin on the map
     * changes.
     */
    public void setIcon(BitmapDescriptor icon) {
        mIcon = icon;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    public Object getTag() {
        return mTag;
    }

    public void showInfoWindow() {
        mInfoWindowShower.accept(this);
    }
}
