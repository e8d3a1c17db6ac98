/*
 * Declares storage for location regions: one-time flags for the enabling dialogs, region lookup by
 * pk or beacon UUID, per-region check-in, entrance and notification times, in/out state, and the
 * region monitoring mode.
 */
package com.obverel.juice.store;

import com.obverel.juice.model.LocationRegion;

import java.util.List;

public interface LocationStore {

    /**
     * String values defined for the region monitoring mode.
     */
    String REGION_MONITORING_MODE_HIGH = "highResponsiveness";
    String REGION_MONITORING_MODE_LOW = "lowResponsiveness";
    String REGION_MONITORING_MODE_OFF = "off";

    boolean wasBluetoothEnablingDialogShown();

    void markBluetoothEnablingDialogShown();

    boolean wasLocationEnablingDialogShown();

    void markLocationEnablingDialogShown();

    List<LocationRegion> loadAll();

    LocationRegion loadByPk(int pk);

    LocationRegion loadByUuid(String uuid);

    boolean hasCheckedInToday(LocationRegion region);

    void setCheckInDate(LocationRegion region, long date);

    boolean hasEnteredRegionToday(LocationRegion region);

    void saveRegionEntrance(LocationRegion region);

    LocationRegion.State getRegionState(LocationRegion region);

    void setRegionState(LocationRegion region, LocationRegion.State state);

    void resetState();

    boolean hasNotifiedInInterval(LocationRegion region, long interval);

    boolean hasNotifiedToday(LocationRegion region);

    void setNotificationDate(LocationRegion region, long date);

    String getRegionMonitoringMode();

}
