/*
 * Read from the location service's answer. Only the region is kept, and it stays null when the
 * answer has none.
 */
package com.obverel.juice.model.custom;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.obverel.juice.model.LocationRegion;

/**
 * The location web service's record of a check-in, naming the region checked into.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RegionTrackLog {

    private LocationRegion region;

    public LocationRegion getRegion() {
        return region;
    }
}
