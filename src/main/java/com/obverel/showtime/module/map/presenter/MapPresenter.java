/*
 * Contract for the map screen's presenter: supplies content, receives permission results and
 * exposes direction, modal-removal and location-permission actions.
 */
package com.obverel.showtime.module.map.presenter;

import com.obverel.showtime.common.misc.ContentSupplier;
import com.obverel.showtime.common.misc.PermissionResultCallback;

public interface MapPresenter extends ContentSupplier, PermissionResultCallback {
    String TAG = MapPresenter.class.getSimpleName();

    void showDirections(double latitude, double longitude);

    void removeModalMap();

    void askPermissionToUpdateMyLocation();
}
