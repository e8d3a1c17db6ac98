/*
 * Display contract for the map screen: rendering its view model, enabling the user's location,
 * showing a location-permission message, and handling back presses.
 */
package com.obverel.showtime.module.map.view;

import com.obverel.showtime.common.misc.OnBackPressedListener;
import com.obverel.showtime.module.map.view.model.MapViewModel;

public interface MapView extends OnBackPressedListener {

    String TAG = MapView.class.getSimpleName();

    void renderViewModel(MapViewModel viewModel);

    void renderMyLocation();

    void renderMyLocationPermissionMessage();
}
