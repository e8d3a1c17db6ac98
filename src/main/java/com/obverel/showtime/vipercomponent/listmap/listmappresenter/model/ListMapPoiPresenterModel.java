/*
 * Holds one place as handed to the list map presenter. The constructor sets all six values and the
 * class has only getters, so a model never changes after it is built. Nothing checks the
 * coordinates or the strings, so nulls and out-of-range values pass through as given.
 */
package com.obverel.showtime.vipercomponent.listmap.listmappresenter.model;

/**
 * A place (point of interest) to be marked on the list map.
 */
public class ListMapPoiPresenterModel {

    private int id;
    private String code;
    private String title;
    private String subtitle;
    private double latitude;
    private double longitude;

    public ListMapPoiPresenterModel(int id, String code, String title, String subtitle, double latitude, double longitude) {
        this.id = id;
        this.code = code;
        this.title = title;
        this.subtitle = subtitle;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
