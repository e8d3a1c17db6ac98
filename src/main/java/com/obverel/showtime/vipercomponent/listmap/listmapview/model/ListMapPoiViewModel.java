/*
 * Adds the list map fields to the shared map item view model; all four stay 0 or null until their
 * setter runs.
 */
package com.obverel.showtime.vipercomponent.listmap.listmapview.model;

import com.obverel.showtime.module.map.view.model.MapItemViewModel;

/**
 * A place marked on the list map: a map item with the id of its place, the direction text of its
 * info window, and the theme keys of its marker background when selected.
 */
public class ListMapPoiViewModel extends MapItemViewModel {

    /**
     * The id of the place the marker stands for, as given by the presenter model; 0 until set.
     */
    private int poiId;
    private String direction;
    /**
     * Theme key names, not drawables or colours, used for the marker background while the marker
     * is selected.
     */
    private String backgroundMarkerDrawableSelected;
    private String backgroundMarkerDrawableColorSelected;

    public int getPoiId() {
        return poiId;
    }

    public void setPoiId(int poiId) {
        this.poiId = poiId;
    }

    public void setDirection(String direction) {
        this.direction = direction;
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
}
