package com.obverel.juice.service.location;

import com.obverel.juice.model.LocationRegion;

/**
 * Acts on the regions the device enters and leaves, as reported by the beacon and geofence
 * monitors.
 */
public interface RegionTransitionManager {

    /**
     * Records the region as entered, checks in to it once a day and broadcasts its message the
     * first time it is entered on a day. A null region is ignored.
     */
    void didEnterRegion(LocationRegion region);

    /**
     * Records the region as left. A null region is ignored.
     */
    void didExitRegion(LocationRegion region);
}
