/*
 * Maps a ZLOCATIONREGION row through ORMLite: a named, watched region, optionally tied to a poi,
 * with the message stored for it. Which fields matter depends on type: beaconUuid for a type 1
 * region, or the latitude, longitude and radius for type 2. State names the two sides of a region.
 * PIVOT is a single shared instance of the class.
 */
package com.obverel.juice.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.obverel.juice.manager.ActiveRecord;

/**
 * A region whose entrance the app watches: type 1 is a bluetooth beacon region (its uuid), type 2
 * a geofence (centre and radius in metres). The web services receive it with a check-in.
 */
@DatabaseTable(tableName = "ZLOCATIONREGION")
@JsonIgnoreProperties(ignoreUnknown = true)
public class LocationRegion extends ActiveRecord<LocationRegion, Integer> {

    /**
     * PIVOT is built once at class load with every field null. It is public and static, and its
     * setters can change it, so any change is seen by every user of it.
     */
    public static final LocationRegion PIVOT = new LocationRegion();

    /**
     * Whether the device is inside or outside the region.
     */
    public enum State {
        IN, OUT
    }

    @DatabaseField(id = true, columnName = "Z_PK")
    private Integer pk;

    @DatabaseField(columnName = "ZNAME")
    private String name;

    /**
     * type is a nullable Integer; nothing here restricts it to 1 or 2 or checks that the fields
     * for that type are filled.
     */
    @DatabaseField(columnName = "ZTYPE")
    private Integer type;

    @DatabaseField(columnName = "ZBEACONUUID")
    private String beaconUuid;

    /**
     * The geofence centre and radius have getters but no setters in this class, so they are filled
     * only from outside the class.
     */
    @DatabaseField(columnName = "ZGEOFENCELATITUDE")
    private Double geofenceLatitude;

    @DatabaseField(columnName = "ZGEOFENCELONGITUDE")
    private Double geofenceLongitude;

    @DatabaseField(columnName = "ZGEOFENCERADIUS")
    private Double geofenceRadius;

    @DatabaseField(columnName = "ZNOTIFICATIONMESSAGE")
    private String notificationMessage;

    /**
     * A foreign field without auto-refresh holds only the poi's key after ORMLite loads the row,
     * so its other fields stay empty until it is refreshed.
     */
    @DatabaseField(columnName = "ZPOI", foreign = true)
    private Poi poi;

    public Integer getPk() {
        return pk;
    }

    public void setPk(Integer pk) {
        this.pk = pk;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getBeaconUuid() {
        return beaconUuid;
    }

    public void setBeaconUuid(String beaconUuid) {
        this.beaconUuid = beaconUuid;
    }

    public Double getGeofenceLatitude() {
        return geofenceLatitude;
    }

    public Double getGeofenceLongitude() {
        return geofenceLongitude;
    }

    public Double getGeofenceRadius() {
        return geofenceRadius;
    }

    public String getNotificationMessage() {
        return notificationMessage;
    }

    public void setNotificationMessage(String notificationMessage) {
        this.notificationMessage = notificationMessage;
    }

    public Poi getPoi() {
        return poi;
    }
}
