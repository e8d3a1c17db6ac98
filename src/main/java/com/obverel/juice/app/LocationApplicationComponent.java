/*
 * Implemented by the app's graph; the geofence service casts the graph to this type to obtain both
 * region objects.
 */
package com.obverel.juice.app;

import com.obverel.juice.service.location.RegionTransitionManager;
import com.obverel.juice.store.LocationStore;

/**
 * Gives the region monitoring parts to the geofence service, which the system creates.
 */
public interface LocationApplicationComponent {
  RegionTransitionManager getRegionTransitionManager();

  LocationStore getLocationStore();
}
