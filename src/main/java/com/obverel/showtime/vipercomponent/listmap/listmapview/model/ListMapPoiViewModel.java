package com.obverel.showtime.vipercomponent.listmap.listmapview.model;

import android.text.TextUtils;

/**
 * A place marked on the list map: the texts of its info window, its position and how its marker
 * is drawn. The marker background drawables and colours are theme keys; the marker drawable and
 * layout are resource ids.
 */
public class ListMapPoiViewModel {

    private int poiId;
    private String title;
    private String subtitle;
    private String direction;
    private double latitude;
    private double longitude;
    private boolean appMarker;
    private String appMarkerDrawableName;
    private int markerDrawable;
    private String backgroundMarkerDrawable;
    private String backgroundMarkerDrawableColor;
    private String backgroundMarkerDrawableSelected;
    private String backgroundMarkerDrawableColorSelected;
    private int markerLayout;

    public int getPoiId() {
        return poiId;
    }

    public void setPoiId(int poiId) {
        this.poiId = poiId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public boolean isAppMarker() {
        return appMarker;
    }

    public void setAppMarker(boolean appMarker) {
        this.appMarker = appMarker;
    }

    public String getAppMarkerDrawableName() {
        return appMarkerDrawableName;
    }

    public void setAppMarkerDrawableName(String appMarkerDrawableName) {
        this.appMarkerDrawableName = appMarkerDrawableName;
    }

    /**
     * 0 means the marker shows no icon (the "none" code).
     */
    public boolean hasMarkerDrawable() {
        return markerDrawable != 0;
    }

    public int getMarkerDrawable() {
        return markerDrawable;
    }

    public void setMarkerDrawable(int markerDrawable) {
        this.markerDrawable = markerDrawable;
    }

    /**
     * Places of unknown codes have no background key, so their icon is drawn alone.
     */
    public boolean hasBackgroundMarkerDrawable() {
        return !TextUtils.isEmpty(backgroundMarkerDrawable);
    }

    public String getBackgroundMarkerDrawable() {
        return backgroundMarkerDrawable;
    }

    public void setBackgroundMarkerDrawable(String backgroundMarkerDrawable) {
        this.backgroundMarkerDrawable = backgroundMarkerDrawable;
    }

    public String getBackgroundMarkerDrawableColor() {
        return backgroundMarkerDrawableColor;
    }

    public void setBackgroundMarkerDrawableColor(String backgroundMarkerDrawableColor) {
        this.backgroundMarkerDrawableColor = backgroundMarkerDrawableColor;
    }

    public String getBackgroundMarkerDrawableSelected() {
        return backgroundMarkerDrawableSelected;
    }

    public void setBackgroundMarkerDrawableSelected(String backgroundMarkerDrawableSelected) {
        this.backgroundMarkerDrawableSelected = backgroundMarkerDrawableSelected;
    }

    public String getBackgroundMarkerDrawableColorSelected() {
        return backgroundMarkerDrawableColorSelected;
    }

    public void setBackgroundMarkerDrawableColorSelected(String backgroundMarkerDrawableColorSelected) {
        this.backgroundMarkerDrawableColorSelected = backgroundMarkerDrawableColorSelected;
    }

    public int getMarkerLayout() {
        return markerLayout;
    }

    public void setMarkerLayout(int markerLayout) {
        this.markerLayout = markerLayout;
    }
}
