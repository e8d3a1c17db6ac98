package com.obverel.showtime.vipercomponent.listmap;

import com.obverel.showtime.common.misc.OnBackPressedListener;
import com.obverel.showtime.vipercomponent.listmap.listmapview.model.ListMapProfileViewModel;
import com.obverel.showtime.vipercomponent.listmap.listmapview.model.ListMapViewModel;

/**
 * This defines a contract between the view for the list of map component and the corresponding presenter. This
 * interface contains the callback that the presenter can invoke on the view, to show some data.
 */
public interface ListMapView extends OnBackPressedListener {

    /**
     * Renders the MVVM {@link ListMapProfileViewModel}.
     * It includes the location of the user.
     *
     * @param viewModel mvvm object to be rendered, it contains the location of the user.
     */
    void renderViewModel(ListMapProfileViewModel viewModel);

    /**
     * Renders the MVVM {@link ListMapViewModel}.
     *
     * @param viewModel mvvm object to be rendered, it contains the data of each location on the map.
     */
    void renderViewModel(ListMapViewModel viewModel);

    /**
     * Renders and shows my location.
     */
    void renderMyLocation();

    /**
     * Shown when the location permission is not granted, instead of the user's location.
     */
    void renderMyLocationPermissionMessage();

}
